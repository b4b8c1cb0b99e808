package de.elrotix.whatsappanalyzer.activity;

import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.Toast;

import de.elrotix.whatsappanalyzer.R;
import de.elrotix.whatsappanalyzer.app.globalOperations.CalendarOps;

/**
 * Holds the date-format setting, written to the default SharedPreferences that the analysis reads
 * through MainActivity.preferences.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);

        // The cast needs the preference under this key to be an EditTextPreference. The summary
        // starts as the stored value, e.g. "dd.mm.yy".
        EditTextPreference dateFormat = (EditTextPreference) findPreference(getString(R.string.preference_dateformat_key));
        dateFormat.setSummary(dateFormat.getText());
        dateFormat.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Returning false keeps the old value, so the parser never reads a refused one.
                if (!CalendarOps.isValidDateFormat((String) newValue)) {
                    Toast.makeText(SettingsActivity.this, R.string.invalid_dateformat, Toast.LENGTH_LONG).show();
                    return false;
                }
                // The summary changes only when the value is accepted, so it always matches what
                // the analysis will read.
                preference.setSummary((String) newValue);
                return true;
            }
        });
    }
}
