/*
 * Shows the general preferences screen under an inflated toolbar layout and keeps four preference
 * summaries showing their current values. onCreate inflates the layout into the content view,
 * loads the preference XML, pads the list, sets MainActivity.from_setting to 1, and binds the four
 * preferences. Binding makes this activity the change listener and calls onPreferenceChange once
 * with the stored value, so the summaries are filled in before any edit.
 */
package vc.infinite.earth.quakealert.settings;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import vc.infinite.earth.quakealert.R;
import vc.infinite.earth.quakealert.activities.MainActivity;

public class SettingsActivity extends PreferenceActivity implements
        Preference.OnPreferenceChangeListener {
    TextView magnitude_value;
    boolean mBindingPreference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup content = findViewById(android.R.id.content);
        getLayoutInflater().inflate(R.layout.activity_settings, content);
        Toolbar toolbar;
        ImageView back;
        toolbar = findViewById(R.id.toolbar);
        back = findViewById(R.id.back);
        addPreferencesFromResource(R.xml.preference_general);

        // 2dp is converted to pixels for the side and bottom padding. At density 3 this gives 6px.
        int leftRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        int bottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        // getDimension already returns pixels, so only the extra 20dp is converted. A 16dp margin
        // at density 2 gives 32 + 40 = 72px.
        int toppadding = (int) (getResources().getDimension(R.dimen.activity_vertical_margin) + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()));
        getListView().setPadding(leftRight, toppadding, leftRight, bottom);
        MainActivity.from_setting = 1;
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's back image behaves like the system back button.
                onBackPressed();
            }
        });

        // Each key must exist in preference_general. A missing key makes findPreference return
        // null, and the binding call then fails.
        bindPreferenceSummaryToValue(findPreference(getString(R.string.preference_short_key)));
        bindPreferenceSummaryToValue(findPreference(getString(R.string.preference_magnitude_key)));
        bindPreferenceSummaryToValue(findPreference(getString(R.string.preference_duration_key)));
        bindPreferenceSummaryToValue(findPreference(getString(R.string.preference_distance_key)));


    }

    private void bindPreferenceSummaryToValue(Preference preference) {
        mBindingPreference = true;
        preference.setOnPreferenceChangeListener(this);
        Log.e("kakkakaa", "bindPreferenceSummaryToValue: " + preference.getKey());
        // The stored value is read as a string with "" as the default. This works only for
        // preferences saved as strings.
        onPreferenceChange(preference,
                PreferenceManager.getDefaultSharedPreferences(preference.getContext())
                        .getString(preference.getKey(), ""));
        mBindingPreference = false;
    }


    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        String stringValue = value.toString();
        Log.e("abcd____", "onPreferenceChange: " + value.toString());
        // For a list preference, the summary is the label at the matching value's position. A
        // value that is not in the list, such as "" when nothing is stored, leaves the summary as
        // it was.
        if (preference instanceof ListPreference) {
            ListPreference listPreference = (ListPreference) preference;
            int prefIndex = listPreference.findIndexOfValue(stringValue);
            if (prefIndex >= 0) {
                Log.e("abcd____", "onPreferenceChange: " + prefIndex);
                preference.setSummary(listPreference.getEntries()[prefIndex]);
            }
        } else {
            Log.e("abcd____", "onPreferenceChange------: " + stringValue);
            preference.setSummary(stringValue);
        }
        // Returning true lets the new value be saved.
        return true;
    }


}
