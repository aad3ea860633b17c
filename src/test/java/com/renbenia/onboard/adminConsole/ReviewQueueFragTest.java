package com.renbenia.onboard.adminConsole;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renbenia.onboard.AppTestCase;
import com.renbenia.onboard.R;
import com.renbenia.onboard.backend.appUserApi.model.Post;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ReviewQueueFragTest extends AppTestCase {

    @Test
    public void anAdminApprovesApprovesWithPushAndRejectsUntilAllCaughtUp() throws Exception {
        Post rejected = userApi(READER).newPost(new Post().setPostTitle("Spam")).execute();
        Post pushed = userApi(READER).newPost(new Post().setPostTitle("Exams moved").setCategory("All Posts")).execute();
        Post approved = userApi(READER).newPost(new Post().setPostTitle("Bake sale")).execute();
        signInAs(ADMIN);
        AdminConsole console = Robolectric.buildActivity(AdminConsole.class).setup().get();
        final RecyclerView list = (RecyclerView) console.getSupportFragmentManager()
                .findFragmentById(R.id.AdminConsoleFragContainer).getView().findViewById(R.id.recyclerView);
        waitForRows(list, 3);

        review(list, "Bake sale", R.id.approvePost);
        assertTrue(userApi(READER).getPost(approved.getId()).execute().getIsApproved());
        assertTrue(backend.messages().isEmpty());

        assertEquals(2, list.getAdapter().getItemCount());
        review(list, "Exams moved", R.id.approvePostPush);
        assertTrue(userApi(READER).getPost(pushed.getId()).execute().getIsApproved());
        Map<String, String> message = backend.messages().get(0);
        assertEquals("/topics/AndroidNewPost", message.get("to"));
        assertEquals("NEW_POST", message.get("MSG_TYPE"));
        assertEquals("Exams moved", message.get("POST_TITLE"));

        review(list, "Spam", R.id.rejectPost);
        Post reviewed = userApi(READER).getPost(rejected.getId()).execute();
        assertTrue(reviewed.getIsReviewed());
        assertFalse(reviewed.getIsApproved());
        assertShows(layout(list), "All Caught Up !");
        assertEquals(1, backend.messages().size());
    }

    /** Clicks the button on the top row, which shows the title, and waits for the row to leave. */
    private static void review(final RecyclerView list, final String title, int button) throws Exception {
        View row = layout(list).findViewHolderForAdapterPosition(0).itemView;
        assertShows(row, title);
        row.findViewById(button).performClick();
        waitFor(title + " to leave the list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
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
