/*
 * Wires the home screen's five entries to their screens, writes default preferences once, and asks
 * for fine location. When the permission is granted, it copies the last known position into the
 * static lat1 and lng1. The position is read first through the permission fragment's success
 * callback and again on every resume while the permission holds, so returning from another screen
 * refreshes it. Until a position is read, both coordinates stay 0.
 */
package vc.infinite.earth.quakealert.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import vc.infinite.earth.quakealert.R;
import vc.infinite.earth.quakealert.settings.SettingsActivity;

/**
 * The home screen: one entry for each screen, and the device's last known location, which the
 * quake and bookmark screens measure distances from.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Other screens read these statics directly, and they keep their last values when no new
     * location is found.
     */
    public static double lat1, lng1;
    public static int from_setting;
    private String[] Permissionstring = {Manifest.permission.ACCESS_FINE_LOCATION};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // With readAgain false, the defaults from preference_general are written only the first
        // time, so values the user has changed are not overwritten.
        PreferenceManager.setDefaultValues(getApplicationContext(), R.xml.preference_general, false);

        open(R.id.open_search, QuakeSearchActivity.class);
        open(R.id.open_statistics, QuakeStatisticsActivity.class);
        open(R.id.open_sensor, SensorActivity.class);
        open(R.id.open_bookmarks, BookMarkListActivity.class);
        open(R.id.open_settings, SettingsActivity.class);

        // The fragment gets its arguments before show, because its onCreate reads them. The
        // message is toasted only when the request is refused.
        new PermissionFragment().CheckForPermission(Permissionstring, "App Need You to Grant All the Permission.", new PermissionFragment.OnPermissionresult() {
            @Override
            public void onSuccess() {
                readLocation();
            }

            @Override
            public void onFail() {
                Log.e("MainActivity", "inside of Fail button1");
            }
        }).show(getFragmentManager(), "dialogframent");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This check ensures readLocation only runs with the permission granted; the callback in
        // onCreate covers the first grant.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            readLocation();
        }
    }

    private void open(int id, final Class<?> screen) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }

    @SuppressLint("MissingPermission")
    private void readLocation() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // An empty Criteria and enabledOnly set to false let any provider be chosen, whether
        // enabled or not.
        String provider = locationManager.getBestProvider(new Criteria(), false);
        Location location = locationManager.getLastKnownLocation(provider);
        // A provider may have no last fix yet, and then the previous lat1 and lng1 stay in place.
        if (location != null) {
            lat1 = location.getLatitude();
            lng1 = location.getLongitude();
        }
    }
}
