/*
 * Opens SettingsActivity through the home screen's settings button and checks that each list
 * preference's summary shows the entry for its default value. It then picks Miles in the
 * distance-unit dialog and checks both the summary and the stored value.
 */
package vc.infinite.earth.quakealert.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vc.infinite.earth.quakealert.R;
import vc.infinite.earth.quakealert.activities.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Test
    public void listsShowChosenEntryAndStoreAChange() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.open_settings).performClick();
        // Replaying the intent the home button started also checks that button's target.
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        int[] keys = {R.string.preference_short_key, R.string.preference_magnitude_key, R.string.preference_duration_key, R.string.preference_distance_key};
        String[] shown = {"Most recent", "2", "Last 24 hours", "Kilometres"};
        for (int i = 0; i < 4; i++) {
            assertEquals(shown[i], s.findPreference(s.getString(keys[i])).getSummary().toString());
        }
        ListPreference unit = (ListPreference) s.findPreference(s.getString(R.string.preference_distance_key));
        // Position 3 on the screen is the distance-unit list, the fourth key above, and clicking
        // it opens its dialog.
        s.getPreferenceScreen().onItemClick(null, null, 3, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Item 1 shows "Miles" but stores the lower-case value "miles", which is the unit string
        // Utility compares against.
        shadowOf((AlertDialog) unit.getDialog()).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Miles", unit.getSummary().toString());
        assertEquals("miles", PreferenceManager.getDefaultSharedPreferences(s).getString("distance_unit", null));
    }
}
