/*
 * Covers the launch path. SplashActivity animates its views with the typeface it holds in font,
 * opens MainActivity after a delay and finishes. MainActivity copies the last known GPS location
 * into its static lat1/lng1 only once a granted permission result arrives, and its buttons start
 * each screen.
 */
package vc.infinite.earth.quakealert.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import vc.infinite.earth.quakealert.R;
import vc.infinite.earth.quakealert.settings.SettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashAndHomeTest {
    @Test
    public void splashFadesInAssetFontThenOpensHomeAndBackClosesApp() {
        // Only create() runs at first, so the animations and typefaces are checked before the rest
        // of the lifecycle.
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).create();
        SplashActivity a = c.get();
        TextView title = a.findViewById(R.id.text_animation);
        assertNotNull(title.getAnimation());
        assertNotNull(a.findViewById(R.id.image_animation).getAnimation());
        // assertSame requires the very Typeface object the activity holds, not merely an equal
        // one.
        assertSame(a.font, title.getTypeface());
        assertSame(a.font, ((TextView) a.findViewById(R.id.text_animation_1)).getTypeface());
        c.start().postCreate(null).resume().visible();
        // Nothing may start before time passes; two seconds of idling must then reach the delayed
        // start of MainActivity.
        assertNull(shadowOf(a).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        SplashActivity b = Robolectric.buildActivity(SplashActivity.class).setup().get();
        b.onBackPressed();
        assertTrue(b.isFinishing());
    }

    @Test
    public void homeKeepsLocationOnceAllowedAndOpensEachScreen() {
        // Both statics are reset so the assertions do not depend on values left by another test.
        MainActivity.lat1 = MainActivity.lng1 = 0;
        Application app = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(38.2);
        l.setLongitude(140.5);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without the permission, building the activity must leave the location unset.
        assertEquals(0, MainActivity.lat1, 0);
        // The grant is made before the result is delivered, so the success path can read the last
        // known location set above.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ((PermissionFragment) a.getFragmentManager().findFragmentByTag("dialogframent")).onRequestPermissionsResult(1, null, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(38.2, MainActivity.lat1, 0);
        assertEquals(140.5, MainActivity.lng1, 0);
        // ids and screens are parallel arrays: button i must start screens[i].
        int[] ids = {R.id.open_search, R.id.open_statistics, R.id.open_sensor, R.id.open_bookmarks, R.id.open_settings};
        Class<?>[] screens = {QuakeSearchActivity.class, QuakeStatisticsActivity.class, SensorActivity.class, BookMarkListActivity.class, SettingsActivity.class};
        for (int i = 0; i < ids.length; i++) {
            a.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
