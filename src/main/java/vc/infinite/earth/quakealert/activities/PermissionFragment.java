/*
 * Runs a permission check as a windowless fragment. CheckForPermission hands it the permissions,
 * the message and the callback, and showing it triggers onCreate, which either reports success at
 * once or asks the system. The system's answer arrives in onRequestPermissionsResult. Either way,
 * the fragment dismisses itself after calling back, so each instance handles one request.
 */
package vc.infinite.earth.quakealert.activities;

import android.app.DialogFragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

/**
 * Asks for permissions without a screen of its own: once shown, it reports onSuccess when all
 * of them are granted, else shows the message and reports onFail, and then removes itself.
 */
public class PermissionFragment extends DialogFragment {
    private static final int REQUEST_PERMISSIONS = 1;
    private String[] permissions;
    private String message;
    private OnPermissionresult result;

    public interface OnPermissionresult {
        void onSuccess();

        void onFail();
    }

    /**
     * Must be called before the fragment is shown, because onCreate uses all three values; it
     * returns this so that show can be chained.
     */
    public PermissionFragment CheckForPermission(String[] permissions, String message, OnPermissionresult result) {
        this.permissions = permissions;
        this.message = message;
        this.result = result;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No dialog window is created, so showing the fragment only runs its lifecycle.
        setShowsDialog(false);
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                // As soon as one permission is missing, the whole array is requested, including
                // the ones already granted.
                requestPermissions(permissions, REQUEST_PERMISSIONS);
                return;
            }
        }
        result.onSuccess();
        dismissAllowingStateLoss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Starts as false for an empty result, which the system gives when the request is
        // interrupted, so an interruption counts as refusal; otherwise every entry must be
        // granted.
        boolean granted = grantResults.length > 0;
        for (int grantResult : grantResults) {
            granted &= grantResult == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            result.onSuccess();
        } else {
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
            result.onFail();
        }
        dismissAllowingStateLoss();
    }
}
