/*
 * Tests sign-out from the main activity's menu. The first test runs a full sign-out, which must
 * clear every preference file, the favourites cache, the subscribed topics and the Firebase user,
 * then open SignInActivity. The second has the connection fail, which must stop the progress wheel
 * and leave the activity open.
 */
package com.renbenia.onboard.activities;

import android.accounts.AccountManager;
import android.preference.PreferenceManager;
import android.view.View;

import com.renbenia.onboard.AppTestCase;
import com.renbenia.onboard.R;
import com.renbenia.onboard.backend.appUserApi.model.CollectionResponsePost;
import com.renbenia.onboard.backend.appUserApi.model.Post;
import com.google.firebase.auth.FirebaseAuth;
import com.pnikosis.materialishprogress.ProgressWheel;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignOutTest extends AppTestCase {

    @Test
    public void signOutForgetsTheUserEverywhereAndOpensSignIn() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn()).setup().get();
        // Sign-out is triggered only after the role check has shown its view, so that work has
        // finished before the clearing is checked.
        waitFor("the role check", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.userRole).getVisibility() == View.VISIBLE;
            }
        });
        // A favourite and a cached favourites list are seeded so the assertions show that sign-out
        // removes data the sign-in never wrote.
        app.getSharedPreferences("FAVORITES", 0).edit().putBoolean("1", true).apply();
        cache("favoritepostscachekey").put("favoritepostscachekey", new CollectionResponsePost().setItems(Collections.singletonList(new Post().setId(1L))));

        shadowOf(main).clickMenuItem(R.id.action_signout);

        waitForStarted(main, SignInActivity.class);
        assertTrue(main.isFinishing());
        assertTrue(app.getSharedPreferences("JFKPreferences", 0).getAll().isEmpty());
        assertTrue(app.getSharedPreferences("FAVORITES", 0).getAll().isEmpty());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getAll().isEmpty());
        assertNull(cache("favoritepostscachekey").get("favoritepostscachekey"));
        // An empty set, not null, is expected: the topics entry is kept but holds no topic.
        assertEquals(Collections.emptySet(), app.getSharedPreferences("GcmPubSubStandIn", 0).getStringSet("topics", null));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void aFailedConnectionEndsTheSignOutAndHidesTheWheel() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn()).setup().get();
        // Removing the accounts after sign-in makes the sign-out's connection fail.
        shadowOf(AccountManager.get(app)).removeAllAccounts();

        shadowOf(main).clickMenuItem(R.id.action_signout);
        idle();

        assertFalse(((ProgressWheel) main.findViewById(R.id.progress_wheel)).isSpinning());
        // The activity must stay open after the failure, with the wheel stopped.
        assertFalse(main.isFinishing());
    }
}
