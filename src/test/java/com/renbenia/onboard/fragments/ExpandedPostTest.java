/*
 * Tests ExpandedPosts, the pager of full posts opened from a board card. The page count and start
 * position follow the card's place on the board. Each page shows the title, body, author and
 * formatted time, and the action bar title follows the current page's tag. Other tests cover the
 * heart menu item, which writes the FAVORITES preferences that the Favourites board reads. They
 * also cover sharing a JPEG from the Pictures folder through a chooser, and opening a tag or
 * favourites entry that has no cached list. The page and heart helpers read the pager's fragments
 * and the toolbar icon directly.
 */
package com.renbenia.onboard.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.renbenia.onboard.AppTestCase;
import com.renbenia.onboard.R;
import com.renbenia.onboard.activities.ExpandedPosts;
import com.renbenia.onboard.activities.MainActivity;
import com.renbenia.onboard.backend.appUserApi.model.AppUser;
import com.renbenia.onboard.backend.appUserApi.model.CollectionResponsePost;
import com.renbenia.onboard.backend.appUserApi.model.Post;

import org.junit.Test;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import static com.renbenia.onboard.fragments.BoardFragmentTest.openCard;
import static com.renbenia.onboard.fragments.BoardFragmentTest.tapDrawerItem;
import static com.renbenia.onboard.fragments.BoardFragmentTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExpandedPostTest extends AppTestCase {

    private static final String WRITER = "writer@example.com";

    @Test
    public void aCardOpensItsPostAndThePagesGoThroughItsBoard() throws Exception {
        // The writer is registered with a name so that the byline reads "- writer".
        userApi(WRITER).register(new AppUser().setEmail(WRITER).setName("writer")).execute();
        Post older = publish(WRITER, "Older", "National");
        publish(WRITER, "Newer", "Sports");
        MainActivity main = openBoard(READER).get();

        // Card 1 is the older post because the board lists newest first, and the pager opens at
        // that same position.
        ExpandedPosts posts = openCard(main, 1);

        ViewPager pager = (ViewPager) posts.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The expected date uses the same pattern the page shows; for example, 3 pm on a Monday,
        // March 2 formats as "3 PM Mon, Mar 2".
        String date = new SimpleDateFormat("h a EEE, MMM d", Locale.ENGLISH).format(new Date(older.getTimeStamp()));
        assertEquals(Arrays.asList("Older", "Older body", "- writer", date), texts(page(posts, 1).findViewById(R.id.shareView)));
        // A post with no photo hides its image view entirely rather than leaving it empty.
        assertEquals(View.GONE, page(posts, 1).findViewById(R.id.postImage).getVisibility());
        assertEquals("National", posts.getSupportActionBar().getTitle());

        pager.setCurrentItem(0);
        idle();
        assertShows(page(posts, 0), "Newer");
        assertEquals("Sports", posts.getSupportActionBar().getTitle());
    }

    /** Each tap writes through a new cache object; later screens read the state back through theirs. */
    @Test
    public void theHeartAddsAndRemovesFavouritesThatLaterScreensSee() throws Exception {
        Post kept = publish(ADMIN, "Kept", "National");
        Post dropped = publish(ADMIN, "Dropped", "National");
        MainActivity main = openBoard(READER).get();
        // Newest first, card 0 is Dropped and card 1 is Kept, so both are hearted before Dropped
        // is opened again and unhearted.
        shadowOf(openCard(main, 0)).clickMenuItem(R.id.favourite);
        shadowOf(openCard(main, 1)).clickMenuItem(R.id.favourite);

        ExpandedPosts again = openCard(main, 0);
        assertEquals(R.drawable.ic_favorite_white_24px, heart(again));
        shadowOf(again).clickMenuItem(R.id.favourite);

        assertEquals(R.drawable.ic_favorite_border_white_24px, heart(again));
        // The default here is true, so this only passes if unhearting stores false rather than
        // removing the key.
        assertFalse(app.getSharedPreferences("FAVORITES", 0).getBoolean(dropped.getId().toString(), true));
        assertTrue(app.getSharedPreferences("FAVORITES", 0).getBoolean(kept.getId().toString(), false));
        // A fresh ExpandedPosts for the same card reads the stored state back and shows the
        // outline heart.
        assertEquals(R.drawable.ic_favorite_border_white_24px, heart(openCard(main, 0)));
        tapDrawerItem(main, "Favourites");
        assertEquals(Arrays.asList("Kept"), titles(main));
    }

    @Test
    public void shareSavesThePostsSnapshotAsAJpegAndOpensAChooser() throws Exception {
        publish(ADMIN, "Shared", "National");
        ExpandedPosts posts = openCard(openBoard(READER).get(), 0);

        shadowOf(posts).clickMenuItem(R.id.share);

        // Sharing opens a chooser that wraps an ACTION_SEND whose EXTRA_STREAM is a file URI.
        Intent chooser = shadowOf(posts).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The path of the stream URI is the file on disk, expected inside the app-named Share
        // folder under Pictures, ending in .jpg and not empty.
        File jpeg = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                app.getString(R.string.app_name) + "/Share"), jpeg.getParentFile());
        assertTrue(jpeg.getName().endsWith(".jpg"));
        assertTrue(jpeg.length() > 0);
    }

    @Test
    public void aTagWithNoCachedPostOpensNoPages() throws Exception {
        publish(ADMIN, "Only", "National");
        openBoard(READER);

        // The board has cached no Sports post, so the adapter must report zero pages rather than
        // fail.
        assertEquals(0, pageCount(openPosts("Sports").get()));
    }

    @Test
    public void aFavouritesEntryWithNoListOpensNoPages() throws Exception {
        publish(ADMIN, "Only", "National");
        openBoard(READER);
        // A favourites entry whose item list was never set must open with no pages.
        cache("favoritepostscachekey").put("favoritepostscachekey", new CollectionResponsePost());

        assertEquals(0, pageCount(openPosts("FAVORITES").get()));
    }

    private static int pageCount(ExpandedPosts posts) {
        return ((ViewPager) posts.findViewById(R.id.pager)).getAdapter().getCount();
    }

    /** The view of the pager's page at the position. */
    static View page(ExpandedPosts posts, int position) {
        // FragmentPagerAdapter tags each page's fragment "android:switcher:<pager id>:<position>",
        // so this only finds pages the pager has already created.
        return posts.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView();
    }

    /** The resource of the heart icon the toolbar shows. */
    private static int heart(ExpandedPosts posts) {
        Toolbar toolbar = (Toolbar) posts.findViewById(R.id.toolbar);
        // The shadow records the resource the drawable was built from, which tells the filled
        // heart from the outline one.
        return shadowOf(toolbar.getMenu().findItem(R.id.favourite).getIcon()).getCreatedFromResId();
    }
}
