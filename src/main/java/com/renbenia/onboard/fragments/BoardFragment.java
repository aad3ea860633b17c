/*
 * Shows one board of posts as a list of cards, filtered by the tag given in the "BOARD_TAG"
 * argument, where "All Posts" shows every post. When the view is created, the list is filled from
 * the "postlistcache" entry of a RAM-and-disk cache. Later PostsUpdate events from the default
 * EventBus replace it; the subscription runs from onAttach to onDetach. The inner adapter picks a
 * plain card or a pie-chart vote card for each post and opens ExpandedPosts on tap. For users
 * stored as admin in shared preferences, it also offers a long-press delete that calls the admin
 * API off the main thread.
 */
package com.renbenia.onboard.fragments;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.renbenia.onboard.AnalyticsTrackers;
import com.renbenia.onboard.R;
import com.renbenia.onboard.activities.ExpandedPosts;
import com.renbenia.onboard.activities.MainActivtityConnect;
import com.renbenia.onboard.backend.appAdminApi.AppAdminApi;
import com.renbenia.onboard.backend.appUserApi.model.CollectionResponsePost;
import com.renbenia.onboard.backend.appUserApi.model.Post;
import com.renbenia.onboard.eventbus.PostsUpdate;
import com.renbenia.onboard.utils.ToolBarColour;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.android.gms.analytics.HitBuilders;
import com.squareup.picasso.Picasso;
import com.vincentbrison.openlibraries.android.dualcache.lib.DualCache;
import com.vincentbrison.openlibraries.android.dualcache.lib.DualCacheBuilder;
import com.vincentbrison.openlibraries.android.dualcache.lib.SizeOf;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The host activity must implement MainActivtityConnect, and the fragment must be created with an
 * arguments bundle holding a BOARD_TAG string; onAttach casts the activity and reads both.
 */
public class BoardFragment extends Fragment {

    private MainActivtityConnect mainActivityConnect;

    /**
     * The default is overwritten in onAttach. The value decides which posts are shown, and it is
     * passed on to ExpandedPosts as POST_TAG.
     */
    private String tag = "All Posts";
    private CardListAdapter mAdapter;
    /**
     * Built again in every onCreateView. onPostUpdateReceived also reads it when filtering for a
     * tagged board.
     */
    private DualCache<CollectionResponsePost> cache;
    /**
     * Read once per attach, and only used to decide whether cards get a long-press delete menu.
     */
    private Boolean isAdmin = false;

    public BoardFragment() {

    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.mainActivityConnect = (MainActivtityConnect) activity;
        // getArguments() returns null when no bundle was set, and a null tag would throw at the
        // later tag.equals calls, so both must be present.
        tag = getArguments().getString("BOARD_TAG");
        mainActivityConnect.setToolbarColour(ToolBarColour.getToolColourForTag(getActivity(), tag));
        mainActivityConnect.setToolbarTitle(tag);
        // Paired with unregister in onDetach; EventBus delivers PostsUpdate to
        // onPostUpdateReceived only while the fragment is registered.
        EventBus.getDefault().register(this);
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("JFKPreferences",
                Context.MODE_PRIVATE);

        // Defaults to false when the key was never stored, so the delete menu stays hidden unless
        // the flag was saved as true.
        isAdmin = sharedPreferences.getBoolean("IS_USER_ADMIN", false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference on detach means any later call through mainActivityConnect, such
        // as building a delete task, only works while attached.
        this.mainActivityConnect = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.boardfragment, container, false);
        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.cardpostscontainer);

        RecyclerView.LayoutManager mLayoutManager;

        // Portrait shows a single column; any other orientation shows a two-column staggered grid.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mLayoutManager = new LinearLayoutManager(getActivity());
        } else {
            mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        }

        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new CardListAdapter();
        mRecyclerView.setAdapter(mAdapter);

        // The cache is named NEWS_CACHE with app version 1. The RAM layer is limited to
        // Integer.MAX_VALUE as measured by the SizeOf below, and the disk layer uses the default
        // serializer.
        cache = new DualCacheBuilder<>("NEWS_CACHE", 1, CollectionResponsePost.class).
                useReferenceInRam(Integer.MAX_VALUE, new SizeOf<CollectionResponsePost>() {
                    @Override
                    public int sizeOf(CollectionResponsePost object) {
                        // An object's size is counted as the byte length of its string form in the
                        // platform charset.
                        return object.toString().getBytes().length;
                    }
                }).useDefaultSerializerInDisk(Integer.MAX_VALUE, true);

        // This fragment only reads "postlistcache" and never writes it. If the entry or its items
        // are null, the adapter keeps its empty list and the board stays blank until an update
        // event arrives.
        if (cache.get("postlistcache") != null && cache.get("postlistcache").getItems() != null) {

            // Example: with tag "Events" and cached posts in categories Events, News and null,
            // only the Events post is kept. Posts with a null category are skipped.
            if (tag.equals("All Posts")) {
                mAdapter.posts = cache.get("postlistcache").getItems();
            } else {
                List<Post> posts = new ArrayList<>();
                for (Post post : cache.get("postlistcache").getItems()) {
                    if (post.getCategory() != null && post.getCategory().equals(tag)) {
                        posts.add(post);
                    }
                }
                mAdapter.posts = posts;
            }

            // Assigning the posts field does not tell the RecyclerView anything, so a full refresh
            // is requested here.
            mAdapter.notifyDataSetChanged();
        }

        return view;
    }

    /**
     * ThreadMode.MAIN makes EventBus call this on the main thread, so the adapter and RecyclerView
     * are only touched from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostUpdateReceived(PostsUpdate event){

        // A null or empty list is ignored, so an empty update never clears a board that is already
        // showing posts.
        if(event.posts != null && !event.posts.isEmpty()){
            if (tag.equals("All Posts")) {
                mAdapter.posts = event.posts;
            } else {
                List<Post> posts = new ArrayList<>();
                // For a tagged board, filtering reads the cached "postlistcache" items, not
                // event.posts, so the result depends on what the cache holds when the event
                // arrives.
                for (Post post : cache.get("postlistcache").getItems()) {

                    // Posts without a category are never added here, because this branch only runs
                    // when tag is not "All Posts".
                    if(post.getCategory() == null){
                        if(tag.equals("All Posts")){
                            posts.add(post);
                        }
                        continue;
                    }

                    if (post.getCategory().equals(tag)) {
                        posts.add(post);
                    }
                }
                mAdapter.posts = posts;
            }

            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen name carries the board tag, for example "Board : All Posts". It is set before
        // the hit is sent, so the screen view is recorded under that name.
        AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP)
                .setScreenName("Board : " + tag);
        AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP)
                .send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * The fragment replaces the posts list wholesale and then calls notifyDataSetChanged; each
     * position's card type comes from getItemViewType.
     */
    private class CardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public List<Post> posts = new ArrayList<>();

        /**
         * These values are returned by getItemViewType and matched in onCreateViewHolder and
         * onBindViewHolder.
         */
        public static final int NORMAL_POST = 1;
        public static final int VOTE_POST = 2;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            RecyclerView.ViewHolder holder;
            // Any type other than VOTE_POST gets the plain post layout.
            if (viewType == VOTE_POST) {
                View view = layoutInflater.inflate(R.layout.item_vote_condensed, parent, false);
                holder = new VoteView(view);
            } else if (viewType == NORMAL_POST) {
                View view = layoutInflater.inflate(R.layout.postview, parent, false);
                holder = new PostView(view);
            } else {
                View view = layoutInflater.inflate(R.layout.postview, parent, false);
                holder = new PostView(view);
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

            if (getItemViewType(position) == NORMAL_POST) {
                final PostView imageListing = (PostView) holder;
                // A null title or content is replaced with "" on the Post object itself, so the
                // post in the list is changed, not only the text on screen.
                if (posts.get(position).getPostTitle() == null) {
                    posts.get(position).setPostTitle("");
                }
                imageListing.title.setText(posts.get(position).getPostTitle());

                if (posts.get(position).getPostContent() == null) {
                    posts.get(position).setPostContent("");
                }
                imageListing.postBody.setText(posts.get(position).getPostContent());
                // The click reads holder.getAdapterPosition() when it happens rather than using
                // the bound position, so it follows the item if positions shift after binding.
                imageListing.primaryClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handlePrimaryClick(holder.getAdapterPosition());
                    }
                });

                // Only admins get a long-click listener; for other users no long-press handler is
                // set.
                if (isAdmin) {
                    imageListing.primaryClick.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {

                            handlePrimaryLongClick(holder.getAdapterPosition(), view);
                            // Returning true consumes the long press, so lifting the finger does
                            // not also fire the click.
                            return true;
                        }
                    });
                }

                // With no URL, the header drawable is loaded directly; a URL that fails to load
                // falls back to the same drawable through error().
                final String imageUrl = posts.get(holder.getAdapterPosition()).getPhotoUrl();
                if (imageUrl != null)
                    Picasso.with(getActivity()).load(imageUrl).error(R.drawable.header).into(imageListing.imageView);
                else
                    Picasso.with(getActivity()).load(R.drawable.header).into(imageListing.imageView);

            } else if (getItemViewType(position) == VOTE_POST) {
                final VoteView voteView = (VoteView) holder;

                voteView.title.setText(posts.get(position).getPostTitle());

                if (isAdmin) {
                    voteView.primaryClick.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            handlePrimaryLongClick(holder.getAdapterPosition(), view);
                            return true;
                        }
                    });
                }

                voteView.primaryClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handlePrimaryClick(holder.getAdapterPosition());
                    }
                });

                // Each candidate name becomes a slice label, with the vote count at the same index
                // as its value. For example, names [A, B] and counts [3, 1] give entries (3, 0)
                // and (1, 1), labelled A and B. getVoteCounts must have at least as many elements
                // as getCandidateNames, or get(i) throws.
                ArrayList<String> pieLables = new ArrayList<>();
                ArrayList<Entry> pieValues = new ArrayList<>();

                for (int i = 0; i < posts.get(position).getCandidateNames().size(); i++) {
                    pieLables.add(posts.get(position).getCandidateNames().get(i));
                    pieValues.add(new Entry((posts.get(position).getVoteCounts().get(i)), i));
                }

                PieDataSet dataSet = new PieDataSet(pieValues, "");
                dataSet.setColors(ColorTemplate.COLORFUL_COLORS);
                PieData data = new PieData(pieLables, dataSet);
                // Transparent value text hides the numbers on the slices while the slices are
                // still drawn.
                data.setValueTextColor(Color.TRANSPARENT);
                voteView.pieChart.setData(data);
                // The chart is told its data changed, so a recycled holder redraws with this
                // post's votes.
                voteView.pieChart.notifyDataSetChanged();
            }

        }

        /**
         * Shows a popup anchored to the pressed view. Only the DeletePost item is handled and
         * returns true; any other item returns false.
         */
        private void handlePrimaryLongClick(final int position, View view) {

            final PopupMenu popupMenu = new PopupMenu(getActivity(), view);
            popupMenu.inflate(R.menu.postlongclickmenu);
            popupMenu.show();
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.DeletePost:
                            // The delete call blocks, so it runs on the thread pool. The post is
                            // removed from the list only when the call finishes without throwing.
                            // On failure, Retry reopens this menu for the same position instead of
                            // repeating the delete directly. The client and the post are taken now,
                            // while the fragment is attached and the position still names the post.
                            final Post post = posts.get(position);
                            new AsyncTask<Void, Void, Boolean>() {
                                AppAdminApi appAdminApi = mainActivityConnect.getAppAdminApi();

                                @Override
                                protected Boolean doInBackground(Void... params) {
                                    boolean completed;
                                    try {
                                        appAdminApi.deletePost(post.getId()).execute();
                                        completed = true;
                                    } catch (Exception e) {
                                        // Any exception, whether network or server, becomes a
                                        // false result after its stack trace is printed.
                                        e.printStackTrace();
                                        completed = false;
                                    }
                                    return completed;
                                }

                                @Override
                                protected void onPostExecute(Boolean completed) {
                                    super.onPostExecute(completed);
                                    // List.remove(Object) removes the first element equal to the
                                    // post, not an index. If an update has replaced the list in
                                    // the meantime and the post is not in it, nothing is removed.
                                    if (completed) {
                                        posts.remove(post);
                                        notifyDataSetChanged();
                                    } else if (getView() != null) {
                                        Snackbar.make(getView(), "Deleting failed",
                                                Snackbar.LENGTH_LONG).setAction("Retry", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // The view passed here is the snackbar's action
                                                // button, so the reopened menu is anchored to it
                                                // rather than to the card.
                                                handlePrimaryLongClick(position, view);
                                            }
                                        }).show();
                                    }
                                }
                            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            return true;
                    }
                    return false;
                }
            });
        }

        /**
         * Only the board tag and the position in this board's list are passed, not the post
         * itself. On API 21 and above the activity starts with a scene transition; below that it
         * starts plainly.
         */
        private void handlePrimaryClick(int position) {
            Intent intent = new Intent(getActivity(), ExpandedPosts.class);
            intent.putExtra("POST_TAG", tag);
            intent.putExtra("SELECTED_POST", position);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                startActivity(intent, ActivityOptions.makeSceneTransitionAnimation
                        (getActivity()).toBundle());
            } else {
                startActivity(intent);
            }
        }

        @Override
        public int getItemCount() {

            // The list starts empty, so the board reports zero items until posts are assigned.
            return posts.size();
        }

        @Override
        public int getItemViewType(int position) {
            int VIEW_TYPE;
            // A null flag counts as a normal post; only an explicit true gives VOTE_POST.
            if (posts.get(position).getIsVotingPost() == null) {
                VIEW_TYPE = NORMAL_POST;
            } else if (posts.get(position).getIsVotingPost()) {
                VIEW_TYPE = VOTE_POST;
            } else {
                VIEW_TYPE = NORMAL_POST;
            }
            return VIEW_TYPE;
        }

    }
}
