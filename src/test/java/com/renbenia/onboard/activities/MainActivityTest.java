/*
 * Tests what the main board does once the backend has answered the role check. An admin's FAB
 * opens the admin console and records the admin flag in preferences. A reader's contribution tip
 * appears on the first visit only, because showing it clears a preference that the next board
 * reads. Both tests first wait for the FAB to be visible and clickable, because the answer arrives
 * asynchronously.
 */
package com.renbenia.onboard.activities;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.renbenia.onboard.AppTestCase;
import com.renbenia.onboard.R;
import com.renbenia.onboard.adminConsole.AdminConsole;
import com.github.amlcurran.showcaseview.ShowcaseView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestCase {

    @Test
    public void anAdminsFabOpensTheAdminConsole() throws Exception {
        MainActivity main = openBoard(ADMIN).get();

        roleChecked(main).performClick();

        waitForStarted(main, AdminConsole.class);
        // The admin flag is expected in JFKPreferences under IS_USER_ADMIN after the role check.
        assertTrue(app.getSharedPreferences("JFKPreferences", 0).getBoolean("IS_USER_ADMIN", false));
    }

    @Test
    public void theContributionTipShowsOnlyOnce() throws Exception {
        MainActivity first = openBoard(READER).get();
        roleChecked(first);
        // Advances the main looper's clock by two seconds so that the tip, which appears after a
        // delay, has had time to show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertTrue(showsTip(first));
        // Showing the tip once turns SHOW_USER_POST_TIP off, and that stops it from showing on the
        // second board.
        assertFalse(app.getSharedPreferences("JFKPreferences", 0).getBoolean("SHOW_USER_POST_TIP", true));

        // A fresh activity in the same app reads the same preferences.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        roleChecked(second);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(showsTip(second));
    }

    /** The FAB once CheckUserRole has had the backend's answer. */
    private static View roleChecked(Activity main) throws Exception {
        final View fab = main.findViewById(R.id.userRole);
        waitFor("the role check", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both conditions are needed, because the callers go on to click the FAB or depend
                // on its answer having arrived.
                return fab.getVisibility() == View.VISIBLE && fab.hasOnClickListeners();
            }
        });
        return fab;
    }

    private static boolean showsTip(Activity main) {
        // The tip counts only as a visible ShowcaseView among the direct children of FABContainer.
        ViewGroup fabs = (ViewGroup) main.findViewById(R.id.FABContainer);
        for (int i = 0; i < fabs.getChildCount(); i++) {
            if (fabs.getChildAt(i) instanceof ShowcaseView && fabs.getChildAt(i).getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }
}
