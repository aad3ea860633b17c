package com.renbenia.onboard.adminConsole;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renbenia.onboard.AppTestCase;
import com.renbenia.onboard.R;
import com.renbenia.onboard.backend.appUserApi.model.Post;
import com.mikepenz.materialdrawer.Drawer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class AcceptRejectListFragTest extends AppTestCase {

    @Test
    public void theApprovedAndRejectedDrawerItemsListTheReviewedPosts() throws Exception {
        publish(READER, "Kept", "All Posts");
        Post dropped = userApi(READER).newPost(new Post().setPostTitle("Dropped")).execute();
        adminApi(ADMIN).disapprovePost(dropped.getId()).execute();
        userApi(READER).newPost(new Post().setPostTitle("Waiting")).execute();
        AdminConsole console = openConsole();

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
        open(openConsole(), 1, "No Posts Yet");
    }

    private AdminConsole openConsole() throws Exception {
        signInAs(ADMIN);
        return Robolectric.buildActivity(AdminConsole.class).setup().get();
    }

    /** Clicks the drawer item once the drawer is built and waits for the list to show the text. */
    private static RecyclerView open(final AdminConsole console, int item, final String text) throws Exception {
        final Field drawer = AdminConsole.class.getDeclaredField("drawer");
        drawer.setAccessible(true);
        waitFor("the drawer", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return drawer.get(console) != null;
            }
        });
        ((Drawer) drawer.get(console)).setSelection(item, true);
        idle();
        final RecyclerView list = (RecyclerView) console.getSupportFragmentManager()
                .findFragmentById(R.id.AdminConsoleFragContainer).getView().findViewById(R.id.recyclerView);
        waitFor(text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                return texts(list).contains(text);
            }
        });
        return list;
    }
}
