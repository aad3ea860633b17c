/*
 * Builds the notification settings screen in code rather than from XML: one switch for each entry
 * of Constants.NEWS_TAGS, a switch that turns the daily limit on, and a number field for the
 * limit. The activity only hosts the fragment. The fragment seeds the limit's default value, then
 * keeps the field's text, its summary and the stored int in step through its change listener.
 */
package com.renbenia.onboard.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;

import com.renbenia.onboard.Constants;

/**
 * Notification settings, kept in the default preferences that MyGcmListenerService.shouldNotify
 * reads: one "pref_key_" + tag switch per news tag, notification_limit_enabled and the daily limit
 * notification_count_allowed (an int).
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the FragmentManager restores the fragment it already held.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsFragment())
                    .commit();
        }
    }

    public static class SettingsFragment extends PreferenceFragment {

        /**
         * Renaming either key orphans the values already saved under the old name.
         */
        private static final String LIMIT_ENABLED_KEY = "notification_limit_enabled";
        private static final String COUNT_ALLOWED_KEY = "notification_count_allowed";

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            final SharedPreferences sharedPreferences =
                    PreferenceManager.getDefaultSharedPreferences(getActivity());
            // The limit is read with getInt, so the default is stored as an int too.
            if (!sharedPreferences.contains(COUNT_ALLOWED_KEY)) {
                // The seed is 20, the same fallback that getInt uses below, so a fresh install
                // shows the same limit it stores.
                sharedPreferences.edit().putInt(COUNT_ALLOWED_KEY, 20).apply();
            }

            // The screen comes from this fragment's own PreferenceManager, so the preferences
            // added to it persist to the default shared preferences.
            PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(getActivity());
            setPreferenceScreen(screen);

            // A switch that was never saved shows its default and writes it when added.
            for (String tag : Constants.NEWS_TAGS) {
                SwitchPreference tagPreference = new SwitchPreference(getActivity());
                // The key is "pref_key_" followed by the tag text unchanged; for example, a tag
                // "Sports" is stored under "pref_key_Sports".
                tagPreference.setKey("pref_key_" + tag);
                tagPreference.setTitle(tag);
                tagPreference.setDefaultValue(true);
                screen.addPreference(tagPreference);
            }

            SwitchPreference limitPreference = new SwitchPreference(getActivity());
            limitPreference.setKey(LIMIT_ENABLED_KEY);
            limitPreference.setTitle("Limit notifications per day");
            limitPreference.setDefaultValue(false);
            screen.addPreference(limitPreference);

            // An EditTextPreference would save a String, so this one is not persisted and its
            // listener saves the number as an int instead.
            final EditTextPreference countPreference = new EditTextPreference(getActivity());
            countPreference.setKey(COUNT_ALLOWED_KEY);
            countPreference.setPersistent(false);
            countPreference.setTitle("Notifications allowed per day");
            // This only asks for a numeric keyboard; the entered value still reaches the listener
            // as a String and is parsed there.
            countPreference.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
            screen.addPreference(countPreference);

            // A non-persistent preference never loads a value of its own, so the stored int is
            // copied into its text and summary by hand.
            int count = sharedPreferences.getInt(COUNT_ALLOWED_KEY, 20);
            countPreference.setText(String.valueOf(count));
            countPreference.setSummary(String.valueOf(count));
            countPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    int count;
                    try {
                        // For example, entering "25" parses to 25, is saved with putInt, and
                        // becomes the summary "25".
                        count = Integer.parseInt(newValue.toString());
                    } catch (NumberFormatException e) {
                        // An empty or too long number keeps the stored limit.
                        return false;
                    }
                    sharedPreferences.edit().putInt(COUNT_ALLOWED_KEY, count).apply();
                    preference.setSummary(String.valueOf(count));
                    // Returning true lets the EditTextPreference keep the new text, so the dialog
                    // shows it when reopened; setPersistent(false) stops it from also writing a
                    // String under the same key.
                    return true;
                }
            });
        }
    }
}
