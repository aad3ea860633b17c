/*
 * Tests the main board of posts: what a fetch shows and caches, refresh from the menu, tag boards
 * opened from the drawer in their own colours, a fetch while a tag board is open, and an admin
 * deleting a post from a card's popup menu. The package-level helpers read the fragment in
 * MainActivityFragmentContainer and lay out its RecyclerView first, so titles lists only the cards
 * that fit the screen, top first. Drawer and popup taps go through each list's performItemClick
 * with a real row view.
 */
package com.renbenia.onboard.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renbenia.onboard.AppTestCase;
import com.renbenia.onboard.R;
import com.renbenia.onboard.activities.ExpandedPosts;
import com.renbenia.onboard.activities.MainActivity;
import com.renbenia.onboard.backend.appUserApi.model.Post;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.interfaces.Nameable;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BoardFragmentTest extends AppTestCase {

    @Test
    public void theBoardShowsTheFetchedPostsAndRefreshFetchesThemAgain() throws Exception {
        publish(ADMIN, "First", "National");
        MainActivity main = openBoard(READER).get();

        assertEquals("All Posts", main.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("First"), titles(main));
        // A positive TIME_STAMP_KEY shows the fetch recorded when it ran.
        assertTrue(app.getSharedPreferences("JFKPreferences", 0).getLong("TIME_STAMP_KEY", 0) > 0);

        publish(ADMIN, "Second", "Sports");
        shadowOf(main).clickMenuItem(R.id.refresh);
        idle();
        // The snackbar is read after idle but before runStartedServices, so it is checked before
        // the fetch has run.
        assertEquals("Refreshing News",
                ((TextView) main.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        runStartedServices();
        idle();
        // Newest first: Second was published after First.
        assertEquals(Arrays.asList("Second", "First"), titles(main));

        // The next start shows the cached posts before its own fetch.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Arrays.asList("Second", "First"), titles(next));
    }

    @Test
    public void aTagInTheDrawerOpensThatTagsBoardInItsColours() throws Exception {
        publish(ADMIN, "Home news", "National");
        publish(ADMIN, "Match", "Sports");
        // A post with a null category must appear on no tag board.
        publish(ADMIN, "Untagged", null);
        publish(ADMIN, "More home news", "National");
        MainActivity main = openBoard(READER).get();

        tapDrawerItem(main, "National");

        assertEquals("National", main.getSupportActionBar().getTitle());
        assertEquals(Color.parseColor("#F44336"), ((ColorDrawable) main.findViewById(R.id.toolbar).getBackground()).getColor());
        assertEquals(Color.parseColor("#E53935"), main.getWindow().getStatusBarColor());
        // Only the two National posts show, newest first; Match and Untagged are left out.
        assertEquals(Arrays.asList("More home news", "Home news"), titles(main));
    }

    /** A fetch while a tag's board is open refills it from the new posts, with that tag's only. */
    @Test
    public void aFetchRefillsATagsBoardWithThatTagsPostsOnly() throws Exception {
        final MainActivity main = openBoard(READER).get();
        // The tag board opens while no posts exist, so every title shown later comes from the
        // refresh's fetch.
        tapDrawerItem(main, "Sports");
        publish(ADMIN, "Match", "Sports");
        publish(ADMIN, "Vote", "National");
        publish(ADMIN, "Untagged", null);

        shadowOf(main).clickMenuItem(R.id.refresh);
        runStartedServices();
        idle();

        // Vote and Untagged were fetched too, yet the Sports board must show only Match.
        assertEquals(Arrays.asList("Match"), titles(main));
    }

    @Test
    public void anAdminDeletesAPostFromItsCardsMenu() throws Exception {
        publish(ADMIN, "Kept", "National");
        Post gone = publish(ADMIN, "Gone", "National");
        final MainActivity main = openBoard(ADMIN).get();
        // The role appears in JFKPreferences only some time after the board opens, so it is polled
        // before a board is opened.
        waitFor("the admin role", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.getSharedPreferences("JFKPreferences", 0).getBoolean("IS_USER_ADMIN", false);
            }
        });
        // Boards opened once the role is known offer the admin's menu.
        tapDrawerItem(main, "Trending");
        assertEquals(Arrays.asList("Gone", "Kept"), titles(main));

        longPress(cards(main).getChildAt(0).findViewById(R.id.card_primary_click));
        // A long press must open the popup rather than the card's ExpandedPosts, so nothing may
        // have been started.
        assertNull(shadowOf(main).getNextStartedActivity());
        tapPopupItem("Delete");
        waitFor("the card to go", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return titles(main).equals(Arrays.asList("Kept"));
            }
        });

        List<Post> left = userApi(READER).getPosts().execute().getItems();
        assertEquals(1, left.size());
        // The one remaining post must not be the deleted one.
        assertTrue(!left.get(0).getId().equals(gone.getId()));

        // Another admin deleted it meanwhile; this one deletes it too and leaves before the failure returns.
        adminApi(ADMIN).deletePost(left.get(0).getId()).execute();
        // These steps run while holding the lock on backend, so the delete's failure cannot come
        // back until the Favourites board has replaced this one.
        synchronized (backend) {
            longPress(cards(main).getChildAt(0).findViewById(R.id.card_primary_click));
            tapPopupItem("Delete");
            tapDrawerItem(main, "Favourites");
        }
        waitFor("the delete to return", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // An idle AsyncTask pool means the delete task is done. The final idle then runs
                // its result on the main thread, where it must not fail on the board it left.
                return ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0;
            }
        });
        idle();
    }

    /** Holds a finger on the view past the long-press timeout, then lifts it. */
    private static void longPress(View view) {
        // Both events share the down time. Advancing the main looper by a second passes the
        // long-press timeout, so the long click fires before ACTION_UP.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** The RecyclerView of the fragment the activity shows, laid out on a phone's screen. */
    static RecyclerView cards(AppCompatActivity main) {
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.MainActivityFragmentContainer);
        // layout sizes the list before its children are read, since RecyclerView has no child
        // views until it is laid out.
        return layout((RecyclerView) shown.getView().findViewById(R.id.cardpostscontainer));
    }

    /** The titles of the cards shown, top first. */
    static List<String> titles(AppCompatActivity main) {
        RecyclerView cards = cards(main);
        List<String> titles = new ArrayList<>();
        // Only laid-out children are read, so cards below the screen's height are missing from the
        // result.
        for (int i = 0; i < cards.getChildCount(); i++) {
            titles.add(((TextView) cards.getChildAt(i).findViewById(R.id.card_title)).getText().toString());
        }
        return titles;
    }

    /** Taps the card at the position and opens the ExpandedPosts it starts. */
    static ExpandedPosts openCard(AppCompatActivity main, int position) throws Exception {
        cards(main).getChildAt(position).findViewById(R.id.card_primary_click).performClick();
        // The tap must start ExpandedPosts, and that intent is used to build the activity so its
        // extras reach it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ExpandedPosts.class.getName(), intent.getComponent().getClassName());
        ExpandedPosts posts = Robolectric.buildActivity(ExpandedPosts.class, intent).setup().get();
        idle();
        return posts;
    }

    /** Taps the drawer's item of that name, as a finger on its list would. */
    static void tapDrawerItem(MainActivity main, String name) throws Exception {
        Field drawer = MainActivity.class.getDeclaredField("drawer");
        drawer.setAccessible(true);
        // Items are matched by their Nameable name, so items without one are skipped. getView
        // builds a real row view to pass to the click.
        ListView list = ((Drawer) drawer.get(main)).getListView();
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof Nameable && name.equals(((Nameable) item).getName())) {
                // Every item with that name is clicked, not only the first.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getItemIdAtPosition(i));
            }
        }
        idle();
    }

    /** Taps the item of the popup menu shown last, in its own window's list. */
    private static void tapPopupItem(String title) throws Exception {
        // The popup shows in its own window, outside the activity's view tree, so the window list
        // is read by reflection from WindowManagerGlobal's mViews. The last entry is the window
        // added most recently.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<?> windows = (List<?>) views.get(global.getMethod("getInstance").invoke(null));
        ListView list = listIn((View) windows.get(windows.size() - 1));
        for (int i = 0; i < list.getCount(); i++) {
            // Items are matched on toString, which for a popup menu's items gives their title;
            // every match is clicked.
            if (title.equals(list.getItemAtPosition(i).toString())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getItemIdAtPosition(i));
            }
        }
        idle();
    }

    private static ListView listIn(View view) {
        // A depth-first search returns the first ListView found, or null when the tree has none.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = listIn(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }
}
