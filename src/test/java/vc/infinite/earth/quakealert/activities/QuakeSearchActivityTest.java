/*
 * Runs QuakeSearchActivity against a local FeedServer, writing preferences before each launch, and
 * reads the list back as text. The tests check the minimum-magnitude filter, the time window, both
 * sort orders, the country search box, the no-match panel and opening the map for a tapped quake.
 * rows() is the common step: it waits until the activity has a new adapter or shows the no-match
 * panel, then flattens the visible rows into "magnitude place;" pairs. Each test assigns server so
 * that the @After hook can stop it.
 */
package vc.infinite.earth.quakealert.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import earthquakefeed.FeedServer;
import vc.infinite.earth.quakealert.Feed;
import vc.infinite.earth.quakealert.MapsActivity;
import vc.infinite.earth.quakealert.R;
import vc.infinite.earth.quakealert.utilities.Utility;

@RunWith(RobolectricTestRunner.class)
public class QuakeSearchActivityTest {
    private FeedServer server;
    private QuakeSearchActivity a;
    /**
     * Holds the adapter that rows() last read; the next call waits for a different adapter object,
     * so a search or reload is only seen if it installs a new adapter.
     */
    private Object seen;

    @After
    public void stop() {
        server.stop();
    }

    private void open(String sort, String min) throws Exception {
        // commit() writes synchronously, so the values are stored before the activity is built on
        // the next line.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("sort_by", sort).putString("min_magnitude", min).putString("distance_unit", "miles").commit();
        a = Robolectric.buildActivity(QuakeSearchActivity.class).setup().get();
    }

    private String rows() throws Exception {
        // The no_match check lets the wait end even when the feed yields no list and so no new
        // adapter.
        Feed.await(new Callable<Boolean>() {
            public Boolean call() {
                return a.quakeAdapter != seen || a.no_match.isShown();
            }
        });
        seen = a.quakeAdapter;
        // Advancing the clock by only 20 ms lets the RecyclerView lay out its new children without
        // running later delayed work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        String s = a.no_match.isShown() ? "no match " : "";
        // Children are read only while the list is visible, so a hidden list with stale rows
        // contributes nothing.
        for (int i = 0; a.ListRecycler.isShown() && i < a.ListRecycler.getChildCount(); i++) {
            s += text(a.ListRecycler.getChildAt(i), R.id.magnitude) + " " + text(a.ListRecycler.getChildAt(i), R.id.place) + ";";
        }
        return s;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static FeedServer.Quake q(String id, double mag, String country, long hoursAgo) {
        return Feed.quake(id, mag, "10 km N of Town, " + country, hoursAgo);
    }

    @Test
    public void latestQuakesFromSavedPeriodNewestFirst() throws Exception {
        PausedExecutorService background = new PausedExecutorService();
        // AsyncTask work is held in a paused executor, so the progress dialog can be checked while
        // the download is still pending; runAll() then releases it.
        ShadowPausedAsyncTask.overrideExecutor(background);
        // With minimum 2 and the last-24-hours window, b (1.9) is below the minimum and d (30
        // hours old) is outside the window. That leaves a (1 hour) then c (3 hours), newest first.
        server = Feed.serve(q("c", 5.2, "Japan", 3), q("b", 1.9, "Peru", 2), q("a", 3.0, "Chile", 1), q("d", 6.0, "Fiji", 30));
        open("most_recent", "2");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        background.runAll();
        assertEquals("3.0 Chile;5.2 Japan;", rows());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        View row = a.ListRecycler.getChildAt(1);
        // Row 1 is the 5.2 Japan quake, whose card must use the colour 0xFFFC784E.
        assertEquals(0xFFFC784E, ((CardView) row.findViewById(R.id.bac_magnitude)).getCardBackgroundColor().getDefaultColor());
        // The view with id depth is expected to show the place part before the last comma, not a
        // depth.
        assertEquals("10 km N of Town", text(row, R.id.depth));
        // Time is matched by pattern only, since the exact text depends on the clock and the
        // default time zone.
        assertTrue(text(row, R.id.time).matches("\\w{3} \\d\\d, \\d{4} \\d+:\\d\\d [AP]M"));
        assertTrue(text(a.getWindow().getDecorView(), R.id.update_time).matches("Updated: \\d+:\\d\\d [AP]M"));
        // The filter line joins the saved minimum magnitude with the label of the period.
        assertEquals("Filters: 2; Last 24 hours", text(a.getWindow().getDecorView(), R.id.update_filter));
    }

    @Test
    public void keepsQuakesAtOrAboveMinimumHighestFirstWhenSortedByMagnitude() throws Exception {
        server = Feed.serve(q("a", 3.9, "Chile", 1), q("b", 4.0, "Peru", 2), q("c", 6.0, "Japan", 3));
        // With minimum 4, 3.9 is dropped but 4.0 is kept, so the bound is inclusive; magnitude
        // order then puts 6.0 ahead of 4.0.
        open("magnitude", "4");
        assertEquals("6.0 Japan;4.0 Peru;", rows());
    }

    @Test
    public void unreadableFeedShowsNoMatchPanel() throws Exception {
        server = Feed.serve();
        // Pointing the last24hr entry at a period the server does not serve makes the download get
        // a 404, which must end in the no-match panel.
        Utility.urlType.put("last24hr", server.url("year"));
        open("most_recent", "2");
        assertEquals("no match ", rows());
    }

    @Test
    public void searchByCountryAnyCaseNoneHidesKeyboardClearingRestores() throws Exception {
        server = Feed.serve(q("a", 3.0, "Japan", 1), q("b", 4.0, "Chile", 2), q("c", 5.0, "Japan", 3));
        open("most_recent", "2");
        rows();
        EditText box = a.findViewById(R.id.search_box);
        // "jAP" must match both Japan rows, so the search ignores case, and the matches keep their
        // feed order.
        box.setText("jAP");
        assertEquals("3.0 Japan;5.0 Japan;", rows());
        InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown first so that the assertion after the empty search proves the
        // search hid it.
        imm.showSoftInput(box, 0);
        box.setText("Peru");
        assertEquals("no match ", rows());
        assertFalse(shadowOf(imm).isSoftInputVisible());
        box.setText("chi");
        assertEquals("4.0 Chile;", rows());
        // Clearing the box must restore the full list in its original order.
        box.setText("");
        assertEquals("3.0 Japan;4.0 Chile;5.0 Japan;", rows());
    }

    @Test
    public void tapAsksLocationDeniedStaysGrantedOpensMapWithQuake() throws Exception {
        // MapsActivity measures distance from these statics. From (0, 140.5) to the quake at
        // 38.2°N 140.5°E is 38.2 degrees of latitude, about 38.2 × 69.09 ≈ 2639 miles, as expected
        // below.
        MainActivity.lat1 = 0;
        MainActivity.lng1 = 140.5;
        server = Feed.serve(q("a", 4.5, "Japan", 1));
        open("most_recent", "2");
        rows();
        View row = a.ListRecycler.getChildAt(0);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first tap is made without the location permission, so it starts the system
        // permission request instead of the map.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(a).getNextStartedActivity().getAction());
        ((PermissionFragment) a.getFragmentManager().findFragmentByTag("dialogframent")).onRequestPermissionsResult(1,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        // After the denial nothing else is launched, and the fragment toasts its fixed message.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("App Need You to Grant All the Permission.", ShadowToast.getTextOfLatestToast());
        // Granting the permission lets the second tap pass the check and start MapsActivity with
        // the quake in its intent.
        shadowOf(a).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(a).getNextStartedActivity();
        // The captured intent is replayed into a real MapsActivity so that its text views can be
        // read.
        View map = Robolectric.buildActivity(MapsActivity.class, intent).setup().get().getWindow().getDecorView();
        String shown = "";
        for (int id : new int[]{R.id.text_magnitude, R.id.text_title, R.id.text_depth, R.id.text_distance, R.id.text_location, R.id.text_country}) {
            shown += text(map, id) + "|";
        }
        assertEquals("4.5|10 km N of Town|7.77 miles|2639.36 miles|38.2°N 140.5°E|Japan|", shown);
        // The map and the list must format the quake time identically.
        assertEquals(text(row, R.id.time), text(map, R.id.text_time));
    }
}
