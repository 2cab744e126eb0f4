/*
 * Starts a local feed server with the given quakes and repoints Utility.urlType at it, so screens
 * that fetch by period key read the test data. Because urlType is static, the repointing stays for
 * later tests in the same run until serve is called again. await drives the Robolectric main
 * looper while background work finishes.
 */
package vc.infinite.earth.quakealert;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Arrays;
import java.util.concurrent.Callable;

import earthquakefeed.FeedServer;
import vc.infinite.earth.quakealert.utilities.Utility;

/**
 * Test support: serves quakes through the stubs/ feed server, and waits for work that comes back
 * to the main looper from a background thread (AsyncTask, Filter).
 */
public final class Feed {
    private static final long HOUR = 3600000L;

    /** Serves the quakes and points Utility.urlType's three periods at them. */
    public static FeedServer serve(FeedServer.Quake... quakes) throws Exception {
        FeedServer server = new FeedServer(Arrays.asList(quakes));
        Utility.urlType.put("last24hr", server.url("day"));
        Utility.urlType.put("thisweek", server.url("week"));
        Utility.urlType.put("thismonth", server.url("month"));
        return server;
    }

    /** A quake hoursAgo old at the given place (e.g. "10 km N of Sendai, Japan"). */
    public static FeedServer.Quake quake(String id, double magnitude, String place, long hoursAgo) {
        // hoursAgo is turned into milliseconds, so 1 gives 3600000. Every quake gets the same
        // point, which the map tests expect at latitude 38.2, longitude 140.5.
        return new FeedServer.Quake(id, magnitude, place, hoursAgo * HOUR, 140.5, 38.2, 12.5, 300, "reviewed", "http://127.0.0.1/" + id);
    }

    /** Idles the main looper until the condition holds, for at most 10 seconds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before any idling, so one that is already true returns at once.
        // The 10 ms sleep gives background threads time between looper passes.
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
