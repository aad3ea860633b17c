/*
 * Tests the admin's poll form, which is reached through the New Poll FAB in the admin console. The
 * tests cover building the candidate list, posting the poll to the review queue, retrying after
 * the backend fails, and rotating the screen while a post is in progress. Each test builds NewPoll
 * from the intent the console started, fills in the title and candidates, and presses the upload
 * menu item. It then waits for the activity to finish, which marks a successful post, and reads
 * the result back through the admin API.
 */
package com.renbenia.onboard.activities;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbenia.onboard.AppTestCase;
import com.renbenia.onboard.R;
import com.renbenia.onboard.backend.appAdminApi.model.Post;
import com.getbase.floatingactionbutton.FloatingActionButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewPollTest extends AppTestCase {

    @Test
    public void anAdminPostsAPollWithTheCandidatesLeftInTheList() throws Exception {
        NewPoll newPoll = openNewPoll();
        ((TextView) newPoll.findViewById(R.id.title)).setText("Class rep");
        for (String name : new String[]{"Ann", "Bob", "Cy"}) {
            ((TextView) newPoll.findViewById(R.id.addCandidate)).setText(name);
            newPoll.findViewById(R.id.add).performClick();
        }
        // Candidates appear in the order they were added, so position 1 is Bob, and deleting him
        // leaves Ann and Cy.
        View bob = candidates(newPoll).findViewHolderForAdapterPosition(1).itemView;
        assertShows(bob, "Bob");
        bob.findViewById(R.id.delete).performClick();
        assertEquals(Arrays.asList("Ann", "Cy"), texts(candidates(newPoll)));

        // Only the candidates still in the list must be sent, not every name that was typed.
        shadowOf(newPoll).clickMenuItem(R.id.uploadPost);
        waitFinished(newPoll);

        List<Post> queue = adminApi(ADMIN).getReviewQueue().execute().getItems();
        assertEquals("Class rep", queue.get(0).getPostTitle());
        assertTrue(queue.get(0).getIsVotingPost());
        assertEquals(Arrays.asList("Ann", "Cy"), queue.get(0).getCandidateNames());
    }

    @Test
    public void aFailedPostOffersRetry() throws Exception {
        final NewPoll newPoll = openNewPoll();
        ((TextView) newPoll.findViewById(R.id.title)).setText("Class rep");
        // With the backend stopped, the upload fails, and the coordinator layout shows the failure
        // text with a Retry action.
        backend.stop();

        shadowOf(newPoll).clickMenuItem(R.id.uploadPost);
        waitFor("the failure", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(newPoll.findViewById(R.id.coordinatorLayout)).contains("Failed to post");
            }
        });

        // The backend is restarted on the port from the app's backend_url so the app's requests
        // reach it again; the field is reassigned so that the test case uses the new server.
        backend = BackendServer.start(Uri.parse(app.getString(R.string.backend_url)).getPort(), ADMIN);
        // Retry has to resend the same title without upload being pressed again.
        find(newPoll.findViewById(R.id.coordinatorLayout), "Retry").performClick();
        waitFinished(newPoll);
        assertEquals("Class rep", adminApi(ADMIN).getReviewQueue().execute().getItems().get(0).getPostTitle());
    }

    @Test
    public void turningTheScreenWhilePostingKeepsTheScreenThatGetsTheResult() throws Exception {
        ActivityController<NewPoll> controller = newPollController();
        NewPoll newPoll = controller.get();
        ((TextView) newPoll.findViewById(R.id.title)).setText("Class rep");

        shadowOf(newPoll).clickMenuItem(R.id.uploadPost);
        // Applies landscape as a configuration change while the upload is running.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();

        // The controller still holds the same instance, so the activity was not recreated, and the
        // one that started the upload is the one that must finish.
        assertSame(newPoll, controller.get());
        waitFinished(newPoll);
    }

    private NewPoll openNewPoll() throws Exception {
        return newPollController().get();
    }

    /** The admin console's FAB menu item "New Poll". */
    private ActivityController<NewPoll> newPollController() throws Exception {
        Activity console = openConsole();
        ViewGroup menu = (ViewGroup) console.findViewById(R.id.multiple_actions);
        // Every FAB child titled New Poll is clicked, because the loop does not stop at the first
        // match.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (menu.getChildAt(i) instanceof FloatingActionButton
                    && "New Poll".equals(((FloatingActionButton) menu.getChildAt(i)).getTitle())) {
                menu.getChildAt(i).performClick();
            }
        }
        return Robolectric.buildActivity(NewPoll.class, waitForStarted(console, NewPoll.class)).setup();
    }

    /**
     * Finishing is the sign that the poll was sent, since a failed post leaves the activity open
     * and offers Retry.
     */
    private static void waitFinished(final Activity activity) throws Exception {
        waitFor("the poll to be sent", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    private static RecyclerView candidates(Activity newPoll) {
        // The list goes through layout() on every call, so view holders exist for candidates that
        // were just added or removed.
        return layout((RecyclerView) newPoll.findViewById(R.id.recyclerView));
    }
}
