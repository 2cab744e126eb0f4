/*
 * Runs PermissionFragment inside a bare Robolectric activity and checks both of its outcomes. If
 * the permission is already granted, it calls onSuccess at once and removes itself. If it is
 * refused, it launches the system request and waits for onRequestPermissionsResult, then toasts
 * its message, calls onFail and removes itself.
 */
package vc.infinite.earth.quakealert.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PermissionFragmentTest {
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Each callback appends a fixed word, so an empty string means no callback has run yet, and a
     * doubled call would show as "okok" or "failfail".
     */
    private final StringBuilder calls = new StringBuilder();
    private Activity host;

    private PermissionFragment show() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionFragment f = new PermissionFragment().CheckForPermission(LOCATION, "Allow location", new PermissionFragment.OnPermissionresult() {
            public void onSuccess() {
                calls.append("ok");
            }

            public void onFail() {
                calls.append("fail");
            }
        });
        f.show(host.getFragmentManager(), "p");
        // Idling the main looper runs the pending fragment transaction, so the fragment is
        // attached and its check has run before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return f;
    }

    @Test
    public void grantedReportsSuccessAtOnceAndLeaves() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        show();
        assertEquals("ok", calls.toString());
        assertNull(host.getFragmentManager().findFragmentByTag("p"));
    }

    @Test
    public void refusedAsksThenToastsMessageReportsFailAndLeaves() {
        PermissionFragment f = show();
        // Robolectric records the permission request as a started activity whose extra lists the
        // requested permissions.
        assertArrayEquals(LOCATION, shadowOf(host).getNextStartedActivity().getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
        assertEquals("", calls.toString());
        assertNotNull(host.getFragmentManager().findFragmentByTag("p"));
        // The test delivers the denial itself with request code 1, because nothing answers the
        // system request under Robolectric.
        f.onRequestPermissionsResult(1, LOCATION, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("fail", calls.toString());
        assertEquals("Allow location", ShadowToast.getTextOfLatestToast());
        assertNull(host.getFragmentManager().findFragmentByTag("p"));
    }
}
