/*
 * Checks that QuakeStatisticsActivity counts quakes at or above the saved minimum in the day, week
 * and month feeds, and loads again on every resume. A paused executor holds the downloads so the
 * progress dialog can be followed across pause and resume. The test then raises the minimum and
 * resumes once more to see the new counts.
 */
package vc.infinite.earth.quakealert.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import earthquakefeed.FeedServer;
import vc.infinite.earth.quakealert.Feed;
import vc.infinite.earth.quakealert.R;

@RunWith(RobolectricTestRunner.class)
public class QuakeStatisticsActivityTest {
    private QuakeStatisticsActivity a;

    @Test
    public void countsQuakesAtMinimumPerPeriodAgainOnEveryResumeDroppingOneLeftRunning() throws Exception {
        // With minimum 2, b (1.9) never counts. a (1 hour) counts in every period, c (30 hours) in
        // week and month, d (240 hours, 10 days) only in month, and e (960 hours, 40 days) in
        // none, giving 1, 2, 3.
        FeedServer server = Feed.serve(Feed.quake("a", 2.0, "Sendai, Japan", 1), Feed.quake("b", 1.9, "Lima, Peru", 2),
                Feed.quake("c", 3.5, "Suva, Fiji", 30), Feed.quake("d", 4.0, "Kobe, Japan", 240), Feed.quake("e", 5.0, "Nome, Alaska", 960));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("min_magnitude", "2").commit();
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        ActivityController<QuakeStatisticsActivity> c = Robolectric.buildActivity(QuakeStatisticsActivity.class).setup();
        a = c.get();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        c.pause();
        // Pausing must hide the dialog and resuming must show it again for a new load.
        assertFalse(progress.isShowing());
        c.resume();
        assertTrue(progress.isShowing());
        // runAll() executes every queued load, including the one started before the pause, yet the
        // counts must equal a single load's result.
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(progress.isShowing());
        assertCounts("1", "2", "3");
        PreferenceManager.getDefaultSharedPreferences(a).edit().putString("min_magnitude", "3").commit();
        c.pause().resume();
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        // At minimum 3, a (2.0) drops out of every period, leaving c in week and month and d in
        // month: 0, 1, 2.
        assertCounts("0", "1", "2");
        server.stop();
    }

    private void assertCounts(String day, String week, String month) {
        assertEquals(day, ((TextView) a.findViewById(R.id.today_count)).getText().toString());
        assertEquals(week, ((TextView) a.findViewById(R.id.week_count)).getText().toString());
        assertEquals(month, ((TextView) a.findViewById(R.id.month_count)).getText().toString());
    }
}
