/*
 * Tests the admin review queue: approving, approving with a push and rejecting from the buttons on
 * the top row, two reviews finishing together, a review that fails with the backend stopped, and a
 * row's image after rows shift. Each action is checked on the backend through the user API and in
 * the list, where the reviewed row must leave. The review helper always acts on adapter position 0
 * and first asserts that row's title, so the queue's order decides which post each step reaches.
 */
package com.renbenia.onboard.adminConsole;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.renbenia.onboard.AppTestCase;
import com.renbenia.onboard.R;
import com.renbenia.onboard.backend.appUserApi.model.Post;
import com.pnikosis.materialishprogress.ProgressWheel;

import org.junit.Test;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReviewQueueFragTest extends AppTestCase {

    @Test
    public void anAdminApprovesApprovesWithPushAndRejectsUntilAllCaughtUp() throws Exception {
        // Posts are created as Spam, Exams moved, Bake sale, and the steps below find them on the
        // top row in reverse, Bake sale first.
        Post rejected = userApi(READER).newPost(new Post().setPostTitle("Spam")).execute();
        Post pushed = userApi(READER).newPost(new Post().setPostTitle("Exams moved").setCategory("All Posts")).execute();
        Post approved = userApi(READER).newPost(new Post().setPostTitle("Bake sale")).execute();
        final RecyclerView list = list(openConsole());
        waitForRows(list, 3);

        review(list, "Bake sale", R.id.approvePost);
        assertTrue(userApi(READER).getPost(approved.getId()).execute().getIsApproved());
        // A plain approval sends no message; only the push button adds one, which is why exactly
        // one is counted at the end.
        assertTrue(backend.messages().isEmpty());

        assertEquals(2, list.getAdapter().getItemCount());
        review(list, "Exams moved", R.id.approvePostPush);
        assertTrue(userApi(READER).getPost(pushed.getId()).execute().getIsApproved());
        // Index 0 is the push from the approval just before, since no earlier step sent a message.
        Map<String, String> message = backend.messages().get(0);
        assertEquals("/topics/AndroidNewPost", message.get("to"));
        assertEquals("NEW_POST", message.get("MSG_TYPE"));
        assertEquals("Exams moved", message.get("POST_TITLE"));

        review(list, "Spam", R.id.rejectPost);
        Post reviewed = userApi(READER).getPost(rejected.getId()).execute();
        assertTrue(reviewed.getIsReviewed());
        assertFalse(reviewed.getIsApproved());
        // With the last row gone, the list shows its empty-state text in place of rows.
        assertShows(layout(list), "All Caught Up !");
        assertEquals(1, backend.messages().size());
    }

    @Test
    public void twoReviewsFinishingTogetherRemoveTheirOwnRowsAndAFailedOneKeepsItsRow() throws Exception {
        userApi(READER).newPost(new Post().setPostTitle("Left")).execute();
        Post rejected = userApi(READER).newPost(new Post().setPostTitle("Spam")).execute();
        Post approved = userApi(READER).newPost(new Post().setPostTitle("Bake sale")).execute();
        AdminConsole console = openConsole();
        final RecyclerView list = list(console);
        waitForRows(list, 3);

        // Both finish before the list is laid out again.
        layout(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.approvePost).performClick();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rejectPost).performClick();
        waitForRows(list, 1);
        assertShows(layout(list), "Left");
        assertTrue(userApi(READER).getPost(approved.getId()).execute().getIsApproved());
        assertTrue(userApi(READER).getPost(rejected.getId()).execute().getIsReviewed());

        // With the backend stopped, the approval fails. The wheel stopping marks the end of the
        // attempt, after which the row must still be shown.
        backend.stop();
        final ProgressWheel wheel = (ProgressWheel) console.findViewById(R.id.progress_wheel);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.approvePost).performClick();
        waitFor("the review to fail", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !wheel.isSpinning();
            }
        });
        assertShows(layout(list), "Left");
    }

    @Test
    public void aRowWithoutAPhotoShowsNoImageOfThePostBefore() throws Exception {
        userApi(READER).newPost(new Post().setPostTitle("Plain")).execute();
        userApi(READER).newPost(new Post().setPostTitle("Pictured")
                .setPhotoUrl(app.getString(R.string.backend_url) + "images/99.jpg")).execute();
        final RecyclerView list = list(openConsole());
        waitForRows(list, 2);
        // Pictured is on top and Plain below. This wait lets the top row's image load settle to a
        // drawable before Pictured is approved.
        waitFor("the fallback image", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // Picasso batches for 200 ms
                return image(list).getDrawable() != null;
            }
        });

        review(list, "Pictured", R.id.approvePost);
        // Plain takes the top position and must show no drawable, so the earlier row's image is
        // not carried over.
        assertShows(list.findViewHolderForAdapterPosition(0).itemView, "Plain");
        assertNull(image(list).getDrawable());
    }

    private static RecyclerView list(AdminConsole console) {
        return (RecyclerView) console.getSupportFragmentManager()
                .findFragmentById(R.id.AdminConsoleFragContainer).getView().findViewById(R.id.recyclerView);
    }

    /** The top row's image. */
    private static ImageView image(RecyclerView list) {
        // layout runs first so a view holder exists for position 0.
        return (ImageView) layout(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.postImage);
    }

    /** Clicks the button on the top row, which shows the title, and waits for the row to leave. */
    private static void review(final RecyclerView list, final String title, int button) throws Exception {
        // The row comes from a fresh layout so its holder matches the current position 0.
        View row = layout(list).findViewHolderForAdapterPosition(0).itemView;
        assertShows(row, title);
        row.findViewById(button).performClick();
        waitFor(title + " to leave the list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list is laid out again on each poll, since a removed row's view stays a
                // child until the next layout.
                return !texts(layout(list)).contains(title);
            }
        });
    }

    private static void waitForRows(final RecyclerView list, final int rows) throws Exception {
        waitFor(rows + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == rows;
            }
        });
    }
}
