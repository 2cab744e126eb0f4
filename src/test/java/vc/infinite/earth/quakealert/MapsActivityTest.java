/*
 * Drives the quake map screen the way a user reaches it. A quake served by a local feed is listed
 * on the search screen, its row is tapped, and the started Intent is used to build MapsActivity.
 * The GoogleMap comes back through getMapAsync into the field map, which each open call replaces.
 * The tests check the delayed camera move and marker, the marker icon by magnitude, the map type
 * dialog, bookmarking, sharing a snapshot and the rate prompt on back.
 */
package vc.infinite.earth.quakealert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import earthquakefeed.FeedServer;
import vc.infinite.earth.quakealert.activities.DbHandler;
import vc.infinite.earth.quakealert.activities.QuakeSearchActivity;

@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {
    /**
     * Set by the getMapAsync callback in open, so it is only valid after open has idled the
     * looper.
     */
    private GoogleMap map;

    private MapsActivity open(double magnitude) throws Exception {
        // commit writes synchronously, so the value is stored before the search screen is built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("min_magnitude", "0").commit();
        FeedServer server = Feed.serve(Feed.quake("q1", magnitude, "10 km N of Sendai, Japan", 1));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        QuakeSearchActivity search = Robolectric.buildActivity(QuakeSearchActivity.class).setup().get();
        final RecyclerView list = search.findViewById(R.id.ListRecycler);
        // Each poll advances the looper clock by 20 ms, so delayed and posted work on the main
        // thread runs while the fetch completes.
        Feed.await(new Callable<Boolean>() {
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                return list.getChildCount() > 0;
            }
        });
        // The server is stopped once a row is shown, so no feed is served after this point.
        server.stop();
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The started Intent is the one the row tap produced, and building with it hands
        // MapsActivity the tapped quake.
        MapsActivity m = Robolectric.buildActivity(MapsActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        ((SupportMapFragment) m.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;
            }
        });
        // Runs the queued getMapAsync callback so that map is set before returning.
        shadowOf(Looper.getMainLooper()).idle();
        return m;
    }

    private static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String icons(MapsActivity m) {
        // Returns two words, the visibility of the add icon and then of the remove icon, for
        // example "true false" for a quake not yet bookmarked.
        return m.findViewById(R.id.bookmark).isShown() + " " + m.findViewById(R.id.bookmark_remove).isShown();
    }

    @Test
    public void afterOneSecondCameraMovesToQuakeAndOneMarkerIsAdded() throws Exception {
        open(4.5);
        // At 990 ms nothing is drawn yet; the next 10 ms reach the one-second mark, when the
        // camera move and the marker appear.
        idle(990);
        assertEquals(0, map.getMarkers().size());
        idle(10);
        CameraPosition c = map.getCameraPosition();
        // The camera targets the quake's point at zoom 5, tilt 70 and bearing 10.
        assertEquals("38.2 140.5 5.0 70.0 10.0", c.target.latitude + " " + c.target.longitude + " " + c.zoom + " " + c.tilt + " " + c.bearing);
        assertEquals(1, map.getMarkers().size());
        Marker marker = map.getMarkers().get(0);
        assertEquals("38.2 140.5 10 km N of Sendai, Japan", marker.getPosition().latitude + " " + marker.getPosition().longitude + " " + marker.getTitle());
        // Magnitude 4.5 falls in the band above 4 up to 5, so the icon is marker5.
        assertEquals(R.drawable.marker5, marker.getIcon().getResourceId());
    }

    @Test
    public void markerIconFollowsMagnitudeBandsWithUpperEdgeInBand() throws Exception {
        // Each pair pins a band edge: 1.0 stays in band 1 while 1.01 moves to band 2, and 6.0
        // stays in band 6 while 6.5 goes above it to band 7.
        double[] magnitudes = {1.0, 1.01, 3.0, 4.0, 6.0, 6.5};
        int[] icons = {R.drawable.marker1, R.drawable.marker2, R.drawable.marker3, R.drawable.marker4, R.drawable.marker6, R.drawable.marker7};
        for (int i = 0; i < icons.length; i++) {
            // Each open serves a fresh feed and builds a new screen, so map holds that screen's
            // map.
            open(magnitudes[i]);
            idle(1000);
            assertEquals("magnitude " + magnitudes[i], icons[i], map.getMarkers().get(0).getIcon().getResourceId());
        }
    }

    @Test
    public void mapTypeOkSetsChosenTypeCancelOrNothingChosenKeepsIt() throws Exception {
        MapsActivity m = open(4.5);
        m.findViewById(R.id.type_map).performClick();
        // d is kept from the first tap, so the later taps are expected to show this same dialog
        // again.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.map_ok).performClick();
        assertFalse(d.isShowing());
        m.findViewById(R.id.type_map).performClick();
        d.findViewById(R.id.MAP_TYPE_SATELLITE).performClick();
        d.findViewById(R.id.map_cancel).performClick();
        // Satellite was only selected and then cancelled, so the type stays normal.
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());
        m.findViewById(R.id.type_map).performClick();
        d.findViewById(R.id.MAP_TYPE_HYBRID).performClick();
        d.findViewById(R.id.map_ok).performClick();
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.getMapType());
    }

    @Test
    public void bookmarkStoresAndSwapsIconStoredOpensWithRemoveWhichDeletes() throws Exception {
        MapsActivity m = open(4.5);
        // Reads the same database the screen writes to, in order to check what the buttons store.
        DbHandler db = new DbHandler(m);
        assertEquals("true false", icons(m));
        m.findViewById(R.id.bookmark).performClick();
        assertTrue(db.hasObject("q1"));
        assertEquals("false true", icons(m));
        // A new screen for the same quake starts with the remove icon, because q1 is already
        // stored.
        m = open(4.5);
        assertEquals("false true", icons(m));
        m.findViewById(R.id.bookmark_remove).performClick();
        assertFalse(db.hasObject("q1"));
        assertEquals("true false", icons(m));
    }

    @Test
    public void shareWritesSnapshotWithPanelsAndOffersItThroughProvider() throws Exception {
        MapsActivity m = open(4.5);
        // The storage permissions are granted first, because the snapshot is written to external
        // storage.
        shadowOf(m).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        m.findViewById(R.id.share_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is offered through the app's provider authority as a content URI, not as a file
        // path.
        assertTrue(uri.toString().startsWith("content://vc.infinite.earth.quakealert.provider/"));
        File file = new File(Environment.getExternalStorageDirectory() + "/Earthquakes/saved_images", uri.getLastPathSegment());
        Bitmap image = BitmapFactory.decodeFile(file.getPath());
        View mapView = m.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        // The snapshot has the same size as the map view.
        assertEquals(mapView.getWidth() + "x" + mapView.getHeight(), image.getWidth() + "x" + image.getHeight());
        // Two pixels in column 1, one at mid-height and one just below 5 dp from the top, must
        // differ, so the saved image is not one flat colour there.
        assertNotEquals(image.getPixel(1, image.getHeight() / 2), image.getPixel(1, (int) MapsActivity.convertDpToPixel(5) + 1));
    }

    @Test
    public void firstBackAsksAndStaysRateNowOpensStoreSecondBackSameDayCloses() throws Exception {
        MapsActivity m = open(4.5);
        m.onBackPressed();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertFalse(m.isFinishing());
        SharedPreferences rater = m.getSharedPreferences("app_rater_new", Context.MODE_PRIVATE);
        // A value of 2 shows that app_launched ran once, counting up from 1.
        assertEquals(2, rater.getInt("total_launch_count", 0));
        d.findViewById(R.id.rate_now).performClick();
        // Rate now raises rate_count from 1 to 2 and opens the store page for this package.
        assertEquals(2, rater.getInt("rate_count", 0));
        Intent store = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://play.google.com/store/apps/details?id=vc.infinite.earth.quakealert", store.getAction() + " " + store.getData());
        // A second back press on the same day finishes the screen and shows no new dialog, since
        // the latest dialog is still d.
        m.onBackPressed();
        assertTrue(m.isFinishing());
        assertEquals(d, ShadowDialog.getLatestDialog());
    }

    @Test
    public void ratingAsksAgainAfterADayUntilNeverIsChosen() throws Exception {
        MapsActivity m = open(4.5);
        SharedPreferences rater = m.getSharedPreferences("app_rater_new", Context.MODE_PRIVATE);
        // One day plus 1 ms ago, which is just over a full day.
        long dayAgo = System.currentTimeMillis() - 86400001L;
        // Both times are moved back so that the prompt is due.
        rater.edit().putLong("first_launch_date_time", dayAgo).putLong("launch_date_time", dayAgo).commit();
        m.onBackPressed();
        assertFalse(m.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.never).performClick();
        assertEquals(2, rater.getInt("never_count", 0));
        // app_launched set launch_date_time to now on the first back press, so it is moved back
        // again; only the stored never choice then keeps the prompt away.
        rater.edit().putLong("launch_date_time", dayAgo).commit();
        m.onBackPressed();
        assertTrue(m.isFinishing());
    }
}
