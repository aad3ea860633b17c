/*
 * Shows cached posts one per page in a swipeable pager. The launch intent carries a tag that
 * chooses which posts appear and which page opens first. onCreate reads the intent and attaches an
 * empty adapter. onStart then fills the adapter's list from a RAM-and-disk cache and, for tags
 * other than favorites, tints the toolbar and status bar from the category of the post on screen.
 * The activity also implements the connect interface, which hands out a post by position, toolbar
 * changes, a lazily built API client and a way to close the screen.
 */
package com.renbenia.onboard.activities;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.Window;

import com.renbenia.onboard.R;
import com.renbenia.onboard.backend.appUserApi.AppUserApi;
import com.renbenia.onboard.backend.appUserApi.model.CollectionResponsePost;
import com.renbenia.onboard.backend.appUserApi.model.Post;
import com.renbenia.onboard.fragments.ExpandedPost;
import com.renbenia.onboard.fragments.ExpandedVoteFrag;
import com.renbenia.onboard.utils.TokenUtil;
import com.renbenia.onboard.utils.ToolBarColour;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.extensions.android.json.AndroidJsonFactory;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.vincentbrison.openlibraries.android.dualcache.lib.DualCache;
import com.vincentbrison.openlibraries.android.dualcache.lib.DualCacheBuilder;
import com.vincentbrison.openlibraries.android.dualcache.lib.SizeOf;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ExpandedPosts extends AppCompatActivity implements ExpandedPostsConnect {

    private AppUserApi appUserApi;

    private PostList adapter;
    private ViewPager pager;

    private String tag = "All Posts";
    private int selectedPost = 0;

    /**
     * Unboxes each Long into a primitive array of the same length, as Bundle.putLongArray needs; a
     * null element throws NullPointerException on unboxing.
     */
    static private long[] toPrimitives(Long... oLongs)
    {
        long[] ret = new long[oLongs.length];
        for (int i = 0; i < oLongs.length; i++)
        {
            ret[i] = oLongs[i];
        }
        return ret;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expanded_posts);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //if support action bar exists then do the following
        if(getSupportActionBar() != null){
            //add the back button
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        pager = findViewById(R.id.pager);
        // Defaults to the first page when the extra is absent.
        selectedPost = getIntent().getIntExtra("SELECTED_POST", 0);
        // Replaces the "All Posts" default; the caller must supply POST_TAG, since the switch and
        // equalsIgnoreCase in onStart both need a non-null tag.
        tag = getIntent().getStringExtra("POST_TAG");

        adapter = new PostList(getSupportFragmentManager());

        pager.setAdapter(adapter);
        // Keeps two pages on each side of the current one alive, so nearby fragments are not
        // rebuilt on every swipe.
        pager.setOffscreenPageLimit(2);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // RAM usage of an entry is measured as the byte length of its toString form, and both size
        // limits are Integer.MAX_VALUE.
        DualCache<CollectionResponsePost> cache = new DualCacheBuilder<>("NEWS_CACHE", 1, CollectionResponsePost.class)
                .useReferenceInRam(Integer.MAX_VALUE, new SizeOf<CollectionResponsePost>() {
                    @Override
                    public int sizeOf(CollectionResponsePost object) {
                        return object.toString().getBytes().length;
                    }
                }).useDefaultSerializerInDisk(Integer.MAX_VALUE, true);


        // Pages are filled only when a cached list exists; otherwise the adapter keeps its empty
        // list and no pages show.
        if(cache.get("postlistcache") != null && cache.get("postlistcache").getItems() != null){
            //update the posts
            List<Post> posts;

            switch (tag){
                case "All Posts":
                    // All Posts shows the whole cached list in cache order.
                    adapter.posts = cache.get("postlistcache").getItems();
                    adapter.notifyDataSetChanged();
                    break;

                case "FAVORITES":
                    //favorites posts need to have their own cache
                    DualCache<CollectionResponsePost> FavsCache = new DualCacheBuilder<>("favoritepostscachekey", 1, CollectionResponsePost.class)
                            .useReferenceInRam(Integer.MAX_VALUE, new SizeOf<CollectionResponsePost>() {
                                @Override
                                public int sizeOf(CollectionResponsePost object) {
                                    return object.toString().getBytes().length;
                                }
                            }).useDefaultSerializerInDisk(Integer.MAX_VALUE, true);

                    posts = new ArrayList<>();

                    // If reading the favorites fails, or the entry holds no list, the empty list is
                    // used.
                    try {
                        List<Post> favourites = FavsCache.get("favoritepostscachekey").getItems();
                        if (favourites != null)
                            posts = favourites;
                    } catch (Exception e){}

                    adapter.posts = posts;
                    adapter.notifyDataSetChanged();
                    break;

                default:
                    posts = new ArrayList<>();

                    // Keeps posts whose category equals the tag exactly and skips those with no
                    // category; for tag "Sports", categories Sports, null and sports give one
                    // page.
                    for(Post post : cache.get("postlistcache").getItems()){
                        if(post.getCategory() != null && post.getCategory().equals(tag)){
                            posts.add(post);
                        }
                    }

                    adapter.posts = posts;
                    adapter.notifyDataSetChanged();
                    break;
            }
        }

        // If the list is empty or shorter than selectedPost, the pager has no such page to scroll
        // to.
        pager.setCurrentItem(selectedPost, true);

        // Favorites keep the default toolbar look, while other tags recolour on each page change.
        if(!tag.equalsIgnoreCase("FAVORITES")){
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // ToolBarColour returns a pair of colours for the category, used as toolbar
                    // colour then status bar colour.
                    setToolbarTitle(adapter.posts.get(position).getCategory());
                    setToolbarColour(ToolBarColour.getToolColourForTag(getApplicationContext(), adapter.posts.get(position).getCategory()));
                }
            });

            // The listener was added after setCurrentItem, so it did not see the starting page.
            // The first post's category is applied here directly, when the list has that post.
            if (selectedPost < adapter.posts.size()) {
                setToolbarTitle(adapter.posts.get(selectedPost).getCategory());
                setToolbarColour(ToolBarColour.getToolColourForTag(getApplicationContext(), adapter.posts.get(selectedPost).getCategory()));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // home is the toolbar back arrow enabled in onCreate; the activity is finished and the
        // item is still passed to the superclass.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();

                return super.onOptionsItemSelected(item);

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void setToolbarTitle(String title){
        //if support action bar exists then do the following
        if(getSupportActionBar() != null){
            //set title
            getSupportActionBar().setTitle(title);
        }
    }

    @Override
    public void setToolbarColour(int[] colours){
        // colours[0] is used for the toolbar and colours[1] for the status bar, so the array needs
        // at least two entries.
        if(getSupportActionBar() != null){
            //set the toolbar colour
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(colours[0]));
        }

        //set status bar colour
        if (getWindow() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(colours[1]);
        }
    }

    @Override
    public AppUserApi getAppUserApi(){
        // Built on first request and reused for the life of the activity.
        if (appUserApi == null) {
            AppUserApi.Builder builder = new AppUserApi.Builder(
                    AndroidHttp.newCompatibleTransport(),
                    new AndroidJsonFactory(),
                    new HttpRequestInitializer() {
                        @Override
                        public void initialize(HttpRequest httpRequest) throws IOException {
                            // The initializer runs for each request, so the bearer token is read
                            // from TokenUtil at send time rather than fixed when the client is
                            // built.
                            httpRequest.setHeaders(new HttpHeaders().setAuthorization("Bearer " + TokenUtil.getInstance().getToken()));
                        }
                    })
                    .setApplicationName(getString(R.string.app_name))
                    .setRootUrl(getString(R.string.backend_url) + "_ah/api/");

            appUserApi = builder.build();
        }
        return appUserApi;
    }

    @Override
    public Post getPost(int position){
        // When the adapter or its list is missing the activity is finished and null is returned,
        // so callers must handle null; a position outside the list throws
        // IndexOutOfBoundsException.
        if(adapter != null){
            if(adapter.posts != null)
                return adapter.posts.get(position);
            else{
                finish();
                return null;
            }
        }else{
            finish();
            return null;
        }
    }

    @Override
    public void killActivity(){
        finish();
    }

    /**
     * Maps each post in its list to one pager page; onStart replaces the list and then calls
     * notifyDataSetChanged so the pager recounts.
     */
    private class PostList extends FragmentPagerAdapter {

        /**
         * Public so onStart can swap in a filtered or cached list.
         */
        public List<Post> posts = new ArrayList<>();

        public PostList(FragmentManager fm) {
            super(fm);
            posts = new ArrayList<>();
        }

        @Override
        public CharSequence getPageTitle(int position){
            return posts.get(position).getPostTitle();
        }

        @Override
        public int getCount() {
            return posts.size();
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // Voting posts get ExpandedVoteFrag with title, id, position, candidate names and vote
            // counts copied into the arguments; other posts get ExpandedPost with only their
            // position, the same index getPost accepts.
            if(posts.get(position).getIsVotingPost()){
                fragment = new ExpandedVoteFrag();

                Bundle args = new Bundle();
                args.putString("POST_TITLE", posts.get(position).getPostTitle());
                args.putLong("POST_ID", posts.get(position).getId());
                args.putInt("SELECTED_POST", position);
                // Candidate names and vote counts must be non-null lists here, since size and
                // toArray are called on them.
                args.putStringArray("CANDIDATE_LIST", posts.get(position).getCandidateNames().toArray(new String[posts.get(position).getCandidateNames().size()]));
                args.putLongArray("VOTE_COUNT", toPrimitives(posts.get(position).getVoteCounts().toArray(new Long[posts.get(position).getVoteCounts().size()])));
                fragment.setArguments(args);

            }else{
                fragment = new ExpandedPost();

                Bundle args = new Bundle();
                args.putInt("POSITION", position);
                fragment.setArguments(args);
            }
            return fragment;
        }
    }
}
