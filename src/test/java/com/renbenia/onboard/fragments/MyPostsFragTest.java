/*
 * Tests the My Posts screen, the drawer's first selection. It lists the signed-in user's own
 * posts, colours each row's review-state label, and stores the list in NEWS_CACHE under
 * mypostcachekey. Another test stops the backend to show the network-error placeholder, then
 * restarts it so Try Again fetches a post sent meanwhile. A third seeds the cache with photo rows
 * and opens the screen while holding the backend object's lock. It then rebinds the rows once the
 * fresh list is back, and waits for the recycled row's failed photo to fall back.
 */
package com.renbenia.onboard.fragments;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbenia.onboard.AppTestCase;
import com.renbenia.onboard.R;
import com.renbenia.onboard.activities.MainActivity;
import com.renbenia.onboard.backend.appUserApi.model.CollectionResponsePost;
import com.renbenia.onboard.backend.appUserApi.model.Post;
import com.mikepenz.materialdrawer.Drawer;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MyPostsFragTest extends AppTestCase {

    @Test
    public void myPostsListsTheUsersPostsInTheirReviewStateAndCachesThem() throws Exception {
        // The reader's posts end up in three states: disapproved, approved through publish, and
        // never reviewed. The admin's post must not appear.
        Post rejected = userApi(READER).newPost(new Post().setPostTitle("Rejected one")).execute();
        adminApi(ADMIN).disapprovePost(rejected.getId()).execute();
        publish(READER, "Accepted one", "All Posts");
        userApi(READER).newPost(new Post().setPostTitle("Queued one")).execute();
        publish(ADMIN, "Someone else's", "All Posts");

        final RecyclerView list = openMyPosts(openBoard(READER).get());
        // The list arrives off the main thread, so the test waits for the adapter count rather
        // than asserting at once.
        waitFor("my posts", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 3;
            }
        });

        // Rows come newest first: Queued, then Accepted, then Rejected.
        assertRow(list, 0, "Queued one", R.id.txtQueued, R.color.md_orange_600);
        assertRow(list, 1, "Accepted one", R.id.txtAccepted, R.color.md_green_600);
        assertRow(list, 2, "Rejected one", R.id.txtRejected, R.color.md_red_600);
        CollectionResponsePost cached = cache("NEWS_CACHE").get("mypostcachekey");
        assertEquals(3, cached.getItems().size());
    }

    @Test
    public void aFailedFetchShowsThePlaceholderAndTryAgainFetchesOnceMore() throws Exception {
        MainActivity main = openBoard(READER).get();
        // The backend is stopped before the screen opens, so its first fetch fails.
        backend.stop();
        final RecyclerView list = openMyPosts(main);
        final View screen = main.getWindow().getDecorView();
        waitFor("the network error", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(screen).contains("Network error");
            }
        });
        assertShows(layout(list), "No Posts Yet");

        backend = BackendServer.start(Uri.parse(app.getString(R.string.backend_url)).getPort(), ADMIN);
        userApi(READER).newPost(new Post().setPostTitle("Sent later")).execute();
        find(screen, "Try Again").performClick();
        waitFor("the post", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(layout(list)).contains("Sent later");
            }
        });
    }

    /** The cached rows' photos fail to load offline only after the fresh list has recycled a row. */
    @Test
    public void aPhotoThatFailsAfterTheFreshListCameLoadsWithoutCrashing() throws Exception {
        userApi(READER).newPost(new Post().setPostTitle("Fresh")).execute();
        MainActivity main = openBoard(READER).get();
        String photo = app.getString(R.string.backend_url) + "photo.jpg";
        cache("NEWS_CACHE").put("mypostcachekey", new CollectionResponsePost()
                .setItems(Arrays.asList(new Post().setPostTitle("A").setPhotoUrl(photo).setIsReviewed(false),
                        new Post().setPostTitle("B").setPhotoUrl(photo).setIsReviewed(false))));
        final RecyclerView list;
        // openMyPosts runs while this thread holds the backend object's monitor, which is released
        // as soon as the screen is open.
        synchronized (backend) {
            list = openMyPosts(main);
        }
        // The fresh list is back but not yet shown when the rows bind again, so their offline loads fail after it.
        while (((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0) {
            // Polls every 20 ms until no task in the shared AsyncTask pool is still running.
            Thread.sleep(20);
        }
        list.getAdapter().notifyDataSetChanged();
        final ImageView recycled = (ImageView) layout(list).getChildAt(1).findViewById(R.id.card_photo);

        // Picasso reports them after its batch delay; the recycled row's then falls back to the header.
        waitFor("the recycled row's fallback image", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll moves the main looper 200 ms ahead so that delayed image callbacks get
                // delivered.
                shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
                return recycled.getDrawable() != null;
            }
        });
        assertShows(layout(list), "Fresh");
    }

    private static RecyclerView openMyPosts(MainActivity main) throws Exception {
        // The drawer is private, so it is read by reflection, and setSelection(1, true) fires the
        // item as a tap would.
        Field drawer = MainActivity.class.getDeclaredField("drawer");
        drawer.setAccessible(true);
        ((Drawer) drawer.get(main)).setSelection(1, true);
        idle();
        return (RecyclerView) main.getSupportFragmentManager().findFragmentById(R.id.MainActivityFragmentContainer)
                .getView().findViewById(R.id.recyclerView);
    }

    /** The row shows the title and colours only its state's label; the others stay grey. */
    private void assertRow(RecyclerView list, int position, String title, int label, int colour) {
        View row = layout(list).findViewHolderForAdapterPosition(position).itemView;
        assertShows(row, title);
        for (int id : new int[]{R.id.txtQueued, R.id.txtAccepted, R.id.txtRejected}) {
            // Only the label that matches the row's state gets the state colour; the other two
            // must be md_grey_600. For example, a queued row has an orange txtQueued and grey
            // txtAccepted and txtRejected.
            assertEquals(ContextCompat.getColor(app, id == label ? colour : R.color.md_grey_600),
                    ((TextView) row.findViewById(id)).getCurrentTextColor());
        }
    }
}
