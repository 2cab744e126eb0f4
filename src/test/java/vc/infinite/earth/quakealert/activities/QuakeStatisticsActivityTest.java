package vc.infinite.earth.quakealert.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import earthquakefeed.FeedServer;
import vc.infinite.earth.quakealert.Feed;
import vc.infinite.earth.quakealert.R;

@RunWith(RobolectricTestRunner.class)
public class QuakeStatisticsActivityTest {
    private QuakeStatisticsActivity a;

    @Test
    public void countsQuakesAtMinimumPerPeriodAgainOnEveryResume() throws Exception {
        FeedServer server = Feed.serve(Feed.quake("a", 2.0, "Sendai, Japan", 1), Feed.quake("b", 1.9, "Lima, Peru", 2),
                Feed.quake("c", 3.5, "Suva, Fiji", 30), Feed.quake("d", 4.0, "Kobe, Japan", 240), Feed.quake("e", 5.0, "Nome, Alaska", 960));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("min_magnitude", "2").commit();
        ActivityController<QuakeStatisticsActivity> c = Robolectric.buildActivity(QuakeStatisticsActivity.class).setup();
        a = c.get();
        final Dialog progress = ShadowDialog.getLatestDialog();
        Callable<Boolean> loaded = new Callable<Boolean>() {
            public Boolean call() {
                return !progress.isShowing();
            }
        };
        Feed.await(loaded);
        assertTrue(shadowOf(progress).hasBeenDismissed());
        assertCounts("1", "2", "3");
        PreferenceManager.getDefaultSharedPreferences(a).edit().putString("min_magnitude", "3").commit();
        c.pause().resume();
        Feed.await(loaded);
        assertCounts("0", "1", "2");
        server.stop();
    }

    private void assertCounts(String day, String week, String month) {
        assertEquals(day, ((TextView) a.findViewById(R.id.today_count)).getText().toString());
        assertEquals(week, ((TextView) a.findViewById(R.id.week_count)).getText().toString());
        assertEquals(month, ((TextView) a.findViewById(R.id.month_count)).getText().toString());
    }
}
