/*
 * Tests the settings screen under Robolectric. The first test reaches the screen from the main
 * activity's drawer and checks the defaults written to the default shared preferences. The second
 * drives the preference list with simulated row taps and dialog input. Both read results only from
 * PreferenceManager's default preferences, so the click and type helpers let the main looper run
 * before any assertion.
 */
package com.renbenia.onboard.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.renbenia.onboard.AppTestCase;
import com.renbenia.onboard.Constants;
import com.mikepenz.materialdrawer.Drawer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SettingsActivityTest extends AppTestCase {

    @Test
    public void theSettingsItemOpensTheScreenThatWritesTheDefaults() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn()).setup().get();
        // The drawer field is private, so it is read by reflection; renaming it in MainActivity
        // breaks this test at run time, not at compile time.
        Field drawer = MainActivity.class.getDeclaredField("drawer");
        drawer.setAccessible(true);
        ((Drawer) drawer.get(main)).setSelection(4, true);
        // The activity is built from the intent main started, and its setup runs here; the
        // assertions below rely on that setup having written the defaults.
        Robolectric.buildActivity(SettingsActivity.class, waitForStarted(main, SettingsActivity.class)).setup();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        for (String tag : Constants.NEWS_TAGS) {
            assertTrue(tag, preferences.getBoolean("pref_key_" + tag, false));
        }
        assertFalse(preferences.getBoolean("notification_limit_enabled", true));
        // getAll is used instead of getInt so the stored type is checked too: an Integer 20
        // passes, a String "20" would not.
        assertEquals(20, preferences.getAll().get("notification_count_allowed"));
    }

    @Test
    public void theDailyLimitIsTypedInAndStoredAsAnInt() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);

        click(list, fragment.findPreference("notification_limit_enabled"));
        EditTextPreference count = (EditTextPreference) fragment.findPreference("notification_count_allowed");
        // Typing 5 and then an empty entry must leave 5 stored and "5" as the summary, so the
        // empty entry is not written over the last valid one.
        type(list, count, "5");
        type(list, count, "");

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        assertTrue(preferences.getBoolean("notification_limit_enabled", false));
        assertEquals(5, preferences.getAll().get("notification_count_allowed"));
        assertEquals("5", count.getSummary());
    }

    /** Taps the preference's row on the screen. */
    private static void click(ListView list, Preference preference) {
        // Rows are matched by identity against the adapter's items, so a preference not in the
        // list is never clicked and the method only idles.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == preference) {
                list.performItemClick(null, i, i);
            }
        }
        idle();
    }

    /** Opens the preference's dialog, types the text and presses OK. */
    private static void type(ListView list, EditTextPreference preference, String text) {
        click(list, preference);
        // The text goes into the dialog's EditText before OK is pressed, so the preference reads
        // it when the dialog closes; the cast needs the dialog to be an AlertDialog.
        preference.getEditText().setText(text);
        ((AlertDialog) preference.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
