/*
 * Tests the sign-in flow: the launcher entry, a full sign-in checked in the profile preferences,
 * the token holder, Firebase, the default preferences and the backend, a second launch after
 * sign-in, and a failed attempt with no device account. The second launch relies on the state that
 * signIn leaves surviving a rebuilt SignInActivity.
 */
package com.renbenia.onboard.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.renbenia.onboard.AppTestCase;
import com.renbenia.onboard.Global;
import com.renbenia.onboard.R;
import com.renbenia.onboard.backend.appUserApi.model.Post;
import com.renbenia.onboard.utils.TokenUtil;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignInActivityTest extends AppTestCase {

    @Test
    public void launcherStartsTheAppOnTheSignInScreen() {
        // The package manager's launch intent shows which activity is declared as launcher; its
        // component is checked, and that activity is built from it.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(SignInActivity.class, launcher).setup().get();

        assertTrue(app instanceof Global);
        assertEquals(SignInActivity.class.getName(), launcher.getComponent().getClassName());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.signInButton).getVisibility());
    }

    @Test
    public void signInSetsUpTheAccountEverywhereThenOpensTheBoard() throws Exception {
        signIn();

        SharedPreferences profile = app.getSharedPreferences("JFKPreferences", 0);
        assertEquals(READER, profile.getString("EMAIL", ""));
        assertEquals("reader", profile.getString("NAME", ""));
        // Only the scheme is checked, so any packaged resource URI passes as the profile picture.
        assertTrue(profile.getString("PROFILE_PIC", "").startsWith("android.resource://"));
        assertEquals(READER, profile.getString("TOKEN", ""));
        assertEquals(READER, TokenUtil.getInstance().getToken());
        assertEquals(READER, FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertNotNull(PreferenceManager.getDefaultSharedPreferences(app).getString("GCM_INSTANCE_ID", null));
        // The backend's user record gives new posts their author.
        Post post = userApi(READER).newPost(new Post().setPostTitle("t").setPostContent("b")).execute();
        assertEquals("reader", post.getAuthorName());
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), post.getAuthorFirebaseUID());
    }

    @Test
    public void aFinishedSignInGoesStraightToTheBoardWithItsToken() throws Exception {
        signIn();
        // The token is cleared before the second launch, so the final assertion proves that
        // SignInActivity loads it again rather than finding it still set.
        TokenUtil.getInstance().setToken("");

        Activity again = Robolectric.buildActivity(SignInActivity.class).setup().get();

        // A signed-in launch must start MainActivity and finish itself, so the sign-in screen is
        // left off the back stack.
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
        assertEquals(READER, TokenUtil.getInstance().getToken());
    }

    @Test
    public void withoutAGoogleAccountTheSignInFailsAndStays() throws Exception {
        // With every account removed from the shadow AccountManager, the sign-in attempt has no
        // Google account to use.
        shadowOf(android.accounts.AccountManager.get(app)).removeAllAccounts();
        final Activity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();

        activity.findViewById(R.id.signInButton).performClick();
        // The button turning enabled again marks the end of the attempt; only then are the status
        // text, the absence of a started activity and the absence of a Firebase user checked.
        waitFor("the failure message", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(R.id.signInButton).isEnabled();
            }
        });

        assertTrue(((TextView) activity.findViewById(R.id.signInStatus)).getText().length() > 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }
}
