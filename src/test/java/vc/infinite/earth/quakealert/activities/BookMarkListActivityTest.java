/*
 * Checks the bookmarks screen and the DbHandler table behind it. add stores a bookmark that
 * differs only in magnitude and event id, rows renders the screen's list as text, remove taps a
 * row's remove icon and answers the confirmation, and ids reads the table directly. The tests
 * cover listing a bookmark and opening it on the map, confirming removal down to the empty
 * placeholder, and lookup and deletion by event id.
 */
package vc.infinite.earth.quakealert.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import vc.infinite.earth.quakealert.MapsActivity;
import vc.infinite.earth.quakealert.R;

@RunWith(RobolectricTestRunner.class)
public class BookMarkListActivityTest {
    /**
     * Uses the application context, so it reads and writes the same database the screens use.
     */
    private final DbHandler db = new DbHandler(RuntimeEnvironment.getApplication());
    private BookMarkListActivity a;

    private void add(String magnitude, String id) {
        // Depth and time are stored as finished text, which the map screen later shows unchanged.
        db.insertBookmark(magnitude, "140.5", "38.2", "10 km N of Sendai, Japan", "12.5 km", "Jan 02, 2024 3:04 AM", "http://127.0.0.1/" + id, "300", id, "reviewed", "10 km N of Sendai, Japan");
    }

    private String rows() {
        // The screen is built only once and reused until a is set back to null, so later calls see
        // it refresh in place.
        a = a != null ? a : Robolectric.buildActivity(BookMarkListActivity.class).setup().get();
        // Lets the list's pending layout and loading work run before the list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        RecyclerView list = a.findViewById(R.id.bListRecycler);
        // The result starts with "empty " when the placeholder is shown, and rows are listed only
        // while the list itself is visible. Each row gives its magnitude and its place text, for
        // example "4.5 Japan;".
        String s = a.findViewById(R.id.empty_list).isShown() ? "empty " : "";
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            s += ((TextView) list.getChildAt(i).findViewById(R.id.magnitude_b)).getText() + " " + ((TextView) list.getChildAt(i).findViewById(R.id.place_b)).getText() + ";";
        }
        return s;
    }

    private void remove(int row, int button) {
        ((RecyclerView) a.findViewById(R.id.bListRecycler)).getChildAt(row).findViewById(R.id.bookmark_remove).performClick();
        // button is a DialogInterface constant, either BUTTON_POSITIVE or BUTTON_NEGATIVE.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
    }

    private String ids() {
        String s = "";
        for (BookaMarkList b : db.getAllBookmarks()) {
            s += b.getEventId() + " " + b.getLatitude() + " " + b.getDepth() + ";";
        }
        return s;
    }

    @Test
    public void listsStoredQuakesAndTapOpensItOnMap() throws Exception {
        assertEquals("empty ", rows());
        // Cleared so that the next rows call builds a new screen, which loads the two added
        // bookmarks.
        a = null;
        add("4.5", "q1");
        add("6.5", "q2");
        assertEquals("4.5 Japan;6.5 Japan;", rows());
        // The device position is set to the bookmark's own point, so the distance shown is "0 km".
        MainActivity.lat1 = 38.2;
        MainActivity.lng1 = 140.5;
        shadowOf(a).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ((RecyclerView) a.findViewById(R.id.bListRecycler)).getChildAt(1).findViewById(R.id.item_click).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals("booklist", intent.getStringExtra("form"));
        MapsActivity m = Robolectric.buildActivity(MapsActivity.class, intent).setup().get();
        String shown = "";
        for (int id : new int[]{R.id.text_magnitude, R.id.text_depth, R.id.text_time, R.id.text_distance, R.id.text_country}) {
            shown += ((TextView) m.findViewById(id)).getText() + "|";
        }
        // Magnitude, depth text and time text come straight from the bookmark; the country is the
        // part after the last comma.
        assertEquals("6.5|12.5 km|Jan 02, 2024 3:04 AM|0 km|Japan|", shown);
        // When opened from a stored bookmark, the map screen offers removal.
        assertTrue(m.findViewById(R.id.bookmark_remove).isShown());
    }

    @Test
    public void removeAsksNoKeepsYesDeletesLastLeavesPlaceholder() {
        add("4.5", "q1");
        add("6.5", "q2");
        rows();
        // Answering no keeps both rows; answering yes then deletes the tapped row, q1.
        remove(0, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("4.5 Japan;6.5 Japan;", rows());
        remove(0, DialogInterface.BUTTON_POSITIVE);
        assertEquals("6.5 Japan;", rows());
        assertFalse(db.hasObject("q1"));
        remove(0, DialogInterface.BUTTON_POSITIVE);
        // Removing the last row shows the placeholder and leaves the table empty.
        assertEquals("empty ", rows());
        assertEquals("", ids());
    }

    @Test
    public void tableListsInInsertOrderFindsAndDeletesByEventId() {
        add("4.5", "q1");
        add("6.5", "q2");
        add("5.0", "q3");
        assertTrue(db.hasObject("q2"));
        assertFalse(db.hasObject("q4"));
        db.deleteBookmark("q2");
        assertFalse(db.hasObject("q2"));
        // Only q2 is gone. The rest keep insert order, each with latitude 38.2 and depth text
        // "12.5 km".
        assertEquals("q1 38.2 12.5 km;q3 38.2 12.5 km;", ids());
    }
}
