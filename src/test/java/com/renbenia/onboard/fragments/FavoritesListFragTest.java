/*
 * Tests the Favourites drawer item. While nothing is hearted, it shows a placeholder under the
 * Favorites title. After a post is hearted from Trending, it lists that post, and its card opens
 * ExpandedPosts with the FAVORITES tag on a single page. A second test puts a poll straight into
 * the favourites cache to show that polls are listed and open from there too.
 */
package com.renbenia.onboard.fragments;

import android.support.v4.view.ViewPager;

import com.renbenia.onboard.AppTestCase;
import com.renbenia.onboard.R;
import com.renbenia.onboard.activities.ExpandedPosts;
import com.renbenia.onboard.activities.MainActivity;
import com.renbenia.onboard.backend.appUserApi.model.CollectionResponsePost;
import com.renbenia.onboard.backend.appUserApi.model.Post;

import org.junit.Test;

import java.util.Arrays;

import static com.renbenia.onboard.fragments.BoardFragmentTest.cards;
import static com.renbenia.onboard.fragments.BoardFragmentTest.openCard;
import static com.renbenia.onboard.fragments.BoardFragmentTest.tapDrawerItem;
import static com.renbenia.onboard.fragments.BoardFragmentTest.titles;
import static com.renbenia.onboard.fragments.ExpandedPostTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FavoritesListFragTest extends AppTestCase {

    @Test
    public void theHeartedPostsAreListedInFavouritesAndOpenFromThere() throws Exception {
        Post loved = publish(ADMIN, "Loved", "Sports");
        publish(ADMIN, "Other", "National");
        MainActivity main = openBoard(READER).get();
        tapDrawerItem(main, "Favourites");
        assertEquals("Favorites", main.getSupportActionBar().getTitle());
        assertShows(cards(main), "No Favorites Yet");

        tapDrawerItem(main, "Trending");
        // Card 1 on Trending is Loved, the older of the two posts.
        ExpandedPosts post = openCard(main, 1);
        shadowOf(post).clickMenuItem(R.id.favourite);
        assertTrue(app.getSharedPreferences("FAVORITES", 0).getBoolean(loved.getId().toString(), false));
        tapDrawerItem(main, "Favourites");
        assertEquals(Arrays.asList("Loved"), titles(main));

        ExpandedPosts favourites = openCard(main, 0);
        // The FAVORITES tag makes the pager page through the favourites list instead of a board
        // tag, hence exactly one page.
        assertEquals("FAVORITES", favourites.getIntent().getStringExtra("POST_TAG"));
        assertEquals(1, ((ViewPager) favourites.findViewById(R.id.pager)).getAdapter().getCount());
        assertShows(page(favourites, 0), "Loved");
    }

    @Test
    public void aFavouritePollIsListedAndOpensFromThere() throws Exception {
        Post poll = publishPoll("Lunch?", "Tea", "Coffee");
        MainActivity main = openBoard(READER).get();
        // The cache is written directly instead of through the heart, before Favourites is opened,
        // so the list must come from this entry.
        cache("favoritepostscachekey").put("favoritepostscachekey", new CollectionResponsePost().setItems(Arrays.asList(poll)));

        tapDrawerItem(main, "Favourites");

        assertEquals(Arrays.asList("Lunch?"), titles(main));
        assertShows(page(openCard(main, 0), 0), "Lunch?");
    }
}
