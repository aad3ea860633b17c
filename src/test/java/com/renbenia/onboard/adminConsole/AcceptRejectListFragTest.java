/*
 * Tests the admin console's accepted and rejected lists reached from its drawer, image fallback
 * when rows scroll away, a drawer built without a profile photo, recreation, and a console
 * destroyed before its drawer task ends. Posts are created through the user and admin APIs before
 * the console opens. The drawer is built by an AsyncTask, so each step first polls for the drawer
 * field. The open helper then measures and lays out the list at 1080 by 1920 on each poll, because
 * RecyclerView has no row views until it is laid out.
 */
package com.renbenia.onboard.adminConsole;

import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.renbenia.onboard.AppTestCase;
import com.renbenia.onboard.R;
import com.renbenia.onboard.backend.appUserApi.model.Post;
import com.mikepenz.materialdrawer.Drawer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AcceptRejectListFragTest extends AppTestCase {

    @Test
    public void theApprovedAndRejectedDrawerItemsListTheReviewedPosts() throws Exception {
        // Kept goes through publish, Dropped is disapproved by the admin and Waiting is never
        // reviewed, so each list must hold exactly one post and Waiting appears in neither.
        publish(READER, "Kept", "All Posts");
        Post dropped = userApi(READER).newPost(new Post().setPostTitle("Dropped")).execute();
        adminApi(ADMIN).disapprovePost(dropped.getId()).execute();
        userApi(READER).newPost(new Post().setPostTitle("Waiting")).execute();
        AdminConsole console = openConsole();

        // Item 1 opens the accepted list and item 2 the rejected one, as the toolbar titles
        // asserted after each open confirm.
        RecyclerView accepted = open(console, 1, "Kept");
        assertEquals("Accepted Posts", console.getSupportActionBar().getTitle());
        assertEquals(1, accepted.getAdapter().getItemCount());

        RecyclerView rejected = open(console, 2, "Dropped");
        assertEquals("Rejected Posts", console.getSupportActionBar().getTitle());
        assertEquals(1, rejected.getAdapter().getItemCount());
        assertFalse(texts(rejected).contains("Kept"));
    }

    @Test
    public void anEmptyListShowsItsPlaceholder() throws Exception {
        // With no posts, open returns only once the list shows the placeholder text.
        open(openConsole(), 1, "No Posts Yet");
    }

    @Test
    public void imagesThatFailAfterTheirRowsScrolledAwayFallBackToTheHeader() throws Exception {
        // Twelve approved rows sharing one image URL under the backend URL fill more than the
        // 1920-pixel list. A long scroll then moves the first rows away while their image loads
        // are still pending.
        for (int i = 0; i < 12; i++) {
            Post post = userApi(READER).newPost(new Post().setPostTitle("Pictured " + i)
                    .setPhotoUrl(app.getString(R.string.backend_url) + "images/99.jpg")).execute();
            adminApi(ADMIN).approvePost(post.getId()).execute();
        }
        RecyclerView list = layout(open(openConsole(), 1, "Pictured 11"));
        final List<ImageView> images = new ArrayList<>();
        // The image views are collected before scrolling, since afterwards these rows may be bound
        // to other positions.
        for (int i = 0; i < list.getChildCount(); i++) {
            images.add((ImageView) list.getChildAt(i).findViewById(R.id.postImage));
        }

        // The offset is far beyond the content, and RecyclerView clamps the scroll, so this
        // reaches the end of the list.
        list.scrollBy(0, 100000);
        waitFor("the fallback images", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // Picasso batches for 200 ms
                // Every collected image must hold a drawable, so a load that fails after its row
                // left the screen still sets the fallback.
                for (ImageView image : images) {
                    if (image.getDrawable() == null) return false;
                }
                return true;
            }
        });
    }

    @Test
    public void theDrawerIsBuiltForAnAccountWithoutAPhotoAndKeepsTheScreenRestoredOnRecreation() throws Exception {
        signInAs(ADMIN);
        // commit rather than apply writes the removal synchronously, before the console reads the
        // profile.
        app.getSharedPreferences("JFKPreferences", 0).edit().remove("PROFILE_PIC").commit();
        ActivityController<AdminConsole> controller = Robolectric.buildActivity(AdminConsole.class).setup();
        open(controller.get(), 1, "No Posts Yet");

        // recreate destroys and rebuilds the activity. The new instance's drawer is awaited again,
        // and the fragment restored into the container must still be the list.
        AdminConsole recreated = controller.recreate().get();
        drawer(recreated);
        idle();
        assertTrue(recreated.getSupportFragmentManager().findFragmentById(R.id.AdminConsoleFragContainer)
                instanceof AcceptRejectListFrag);
    }

    @Test
    public void aConsoleClosedBeforeItsDrawerIsReadyBuildsNone() throws Exception {
        signInAs(ADMIN);
        // Only create runs here, so the drawer task has started but the activity is destroyed
        // before it ever resumes.
        ActivityController<AdminConsole> controller = Robolectric.buildActivity(AdminConsole.class).create();
        Field task = AdminConsole.class.getDeclaredField("setUpDrawerTask");
        task.setAccessible(true);
        final AsyncTask<?, ?, ?> setUp = (AsyncTask<?, ?, ?>) task.get(controller.get());
        // The task is waited on until FINISHED after destroy, so the assertion checks that its
        // completion built no drawer for the destroyed console.
        controller.destroy();
        waitFor("the drawer task", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return setUp.getStatus() == AsyncTask.Status.FINISHED;
            }
        });
        Field drawer = AdminConsole.class.getDeclaredField("drawer");
        drawer.setAccessible(true);
        assertNull(drawer.get(controller.get()));
    }

    /** The console's drawer, once SetUpDrawer has built it. */
    private static Drawer drawer(final AdminConsole console) throws Exception {
        // The field is private and stays null until the drawer is built, so it is polled by
        // reflection.
        final Field drawer = AdminConsole.class.getDeclaredField("drawer");
        drawer.setAccessible(true);
        waitFor("the drawer", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return drawer.get(console) != null;
            }
        });
        return (Drawer) drawer.get(console);
    }

    /** Clicks the drawer item once the drawer is built and waits for the list to show the text. */
    private static RecyclerView open(final AdminConsole console, int item, final String text) throws Exception {
        // Passing true fires the item's listener as a tap would; idle lets the fragment
        // transaction run before the container is read.
        drawer(console).setSelection(item, true);
        idle();
        final RecyclerView list = (RecyclerView) console.getSupportFragmentManager()
                .findFragmentById(R.id.AdminConsoleFragContainer).getView().findViewById(R.id.recyclerView);
        waitFor(text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Measuring and laying out on every poll binds rows that arrived since the last
                // poll before texts reads the list.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                return texts(list).contains(text);
            }
        });
        return list;
    }
}
