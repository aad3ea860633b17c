/*
 * Checks that the About menu item on the signed-in main screen opens the About activity, whose
 * content shows the app's name. The intent that the main activity started is captured and used to
 * build About, because Robolectric does not start the next activity on its own.
 */
package com.renbenia.onboard.activities;

import android.app.Activity;

import com.renbenia.onboard.AppTestCase;
import com.renbenia.onboard.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

public class AboutTest extends AppTestCase {

    @Test
    public void menuAboutOpensTheAboutScreenWithTheAppName() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn()).setup().get();

        shadowOf(main).clickMenuItem(R.id.About);

        Activity about = Robolectric.buildActivity(About.class, waitForStarted(main, About.class)).setup().get();
        assertShows(about.findViewById(android.R.id.content), "OnBoard");
    }
}
