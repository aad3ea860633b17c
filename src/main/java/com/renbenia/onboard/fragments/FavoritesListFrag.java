/*
 * Shows the user's saved posts from a local RAM-and-disk cache as cards in a RecyclerView, and
 * opens a tapped post in ExpandedPosts. When the view is created, the fragment picks a one-column
 * list or a two-column staggered grid from the screen orientation. It then builds the cache and,
 * if the cache holds a post collection with items, hands a list of those posts to the adapter. The
 * adapter draws each post as a normal card or a vote card, or shows one placeholder row when there
 * is nothing to show. This fragment only reads the cache and never puts anything into it.
 */
package com.renbenia.onboard.fragments;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renbenia.onboard.Constants;
import com.renbenia.onboard.R;
import com.renbenia.onboard.activities.ExpandedPosts;
import com.renbenia.onboard.activities.MainActivtityConnect;
import com.renbenia.onboard.backend.appUserApi.model.CollectionResponsePost;
import com.renbenia.onboard.backend.appUserApi.model.Post;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.vincentbrison.openlibraries.android.dualcache.lib.DualCache;
import com.vincentbrison.openlibraries.android.dualcache.lib.DualCacheBuilder;
import com.vincentbrison.openlibraries.android.dualcache.lib.SizeOf;

import java.util.ArrayList;
import java.util.List;

public class FavoritesListFrag extends Fragment {

    /**
     * Set in onAttach and cleared in onDetach, so it is only usable while the fragment is
     * attached.
     */
    private MainActivtityConnect mainActivityConnect ;
    private CardListAdapter mAdapter;
    private DualCache<CollectionResponsePost> cache;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity does not implement
        // MainActivtityConnect, so every host of this fragment must implement it.
        mainActivityConnect = (MainActivtityConnect) activity;
        mainActivityConnect.setToolbarTitle("Favorites");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference means the fragment keeps no hold on an activity it has left.
        mainActivityConnect = null;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.boardfragment, container, false);

        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.cardpostscontainer);

        RecyclerView.LayoutManager mLayoutManager;

        // Portrait gives a single vertical list; any other orientation value gives two staggered
        // vertical columns.
        if (getActivity().getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT) {
            mLayoutManager = new LinearLayoutManager(getActivity());
        } else {
            mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        }

        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new CardListAdapter();
        mRecyclerView.setAdapter(mAdapter);

        // The cache is named favoritepostscachekey at version 1. RAM entries are weighed by the
        // byte length of their toString() text against an Integer.MAX_VALUE budget, and disk
        // entries use the library's default serializer, also with an Integer.MAX_VALUE limit.
        cache = new DualCacheBuilder<CollectionResponsePost>("favoritepostscachekey",
                1,
                CollectionResponsePost.class)
                .useReferenceInRam(Integer.MAX_VALUE, new SizeOf<CollectionResponsePost>() {
                    @Override
                    public int sizeOf(CollectionResponsePost object) {
                        return object.toString().getBytes().length;
                    }
                })
                .useDefaultSerializerInDisk(Integer.MAX_VALUE, true);

        // Each cache.get is a separate lookup, and all three here must see the same entry for the
        // null checks to hold. Only a non-null response with a non-null item list replaces the
        // adapter's list; otherwise the adapter keeps its empty list and shows the placeholder.
        if (cache.get("favoritepostscachekey") != null && (cache.get("favoritepostscachekey").getItems() != null)) {
            // The items go into a new ArrayList, so the adapter owns its own list object while the
            // Post instances are shared with the cached response.
            List<Post> postList = new ArrayList<>();
            for (Post item : cache.get("favoritepostscachekey").getItems()) {
                postList.add(item);
            }
            mAdapter.posts = postList;
            mAdapter.notifyDataSetChanged();
        }

        return view;
    }

    /**
     * An empty list still shows one row: a placeholder with view type EMPTY_VIEW. That value must
     * stay different from NORMAL_POST and VOTE_POST.
     */
    private class CardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * View types for the two post cards; getItemViewType returns one of these or
         * Constants.EMPTY_VIEW.
         */
        public static final int NORMAL_POST= 1;
        public static final int VOTE_POST = 2;


        /**
         * Replaced as a whole by onCreateView; whoever swaps it must call notifyDataSetChanged
         * afterwards.
         */
        public List<Post> posts = new ArrayList<Post>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            RecyclerView.ViewHolder holder;

            // Any type other than the three known ones still gets a normal post card, so holder is
            // never left unset.
            if (viewType == Constants.EMPTY_VIEW){
                View view = layoutInflater.inflate(R.layout.nothing_yet,parent,false);
                holder = new EmptyView(view);
            } else if (viewType == VOTE_POST) {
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

            // Types come from getItemViewType, so the cast in each branch matches the holder that
            // onCreateViewHolder built for that same type.
            if (getItemViewType(position) == Constants.EMPTY_VIEW) {

                EmptyView emptyView = (EmptyView)holder;
                emptyView.primaryText.setText("No Favorites Yet");
                emptyView.secondaryText.setText("You can save posts forever and quickly access them by adding them to favorites. Look for heart when you are reading a post to add it to favorites.");
                emptyView.primaryText.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        new IconicsDrawable(getActivity(),
                                GoogleMaterial.Icon.gmd_favorite)
                                .color(Color.DKGRAY)
                                .sizeDp(48),
                        null,
                        null);
            } else if (getItemViewType(position) == NORMAL_POST) {
                final PostView imageListing = (PostView) holder;
                // A null title or body is replaced by an empty string on the Post itself, so the
                // model changes, not only the view.
                if (posts.get(position).getPostTitle() == null) {
                    posts.get(position).setPostTitle("");
                }
                imageListing.title.setText(posts.get(position).getPostTitle());

                if (posts.get(position).getPostContent() == null) {
                    posts.get(position).setPostContent("");
                }
                imageListing.postBody.setText(posts.get(position).getPostContent());

                // The listener reads holder.getAdapterPosition() at tap time instead of capturing
                // position, so it reports the row's current place even if the list shifted after
                // binding.
                imageListing.primaryClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        handlePrimaryClick(holder.getAdapterPosition());
                    }
                });

                // The first attempt loads the photo only from Picasso's local caches. If that
                // fails, onError retries with the network allowed, and shows R.drawable.header if
                // the retry also fails.
                final String photoUrl = posts.get(position).getPhotoUrl();
                Picasso.with(getActivity())
                        .load(photoUrl)
                        .networkPolicy(NetworkPolicy.OFFLINE)
                        .into(imageListing.imageView, new Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError() {
                                Picasso
                                        .with(getActivity())
                                        .load(photoUrl)
                                        .error(R.drawable.header)
                                        .into(imageListing.imageView);
                            }
                        });
            } else {
                // Vote cards only get their title here; the pie chart set up in VoteView receives
                // no data in this adapter.
                VoteView voteView = (VoteView) holder;
                voteView.title.setText(posts.get(position).getPostTitle());
                voteView.primaryClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handlePrimaryClick(holder.getAdapterPosition());
                    }
                });
            }
        }


        /**
         * Sends only the tapped row index as SELECTED_POST and the source tag FAVORITES, not the
         * Post itself.
         */
        private void handlePrimaryClick(int position) {
            Intent intent = new Intent(getActivity(), ExpandedPosts.class);
            intent.putExtra("POST_TAG", "FAVORITES");
            intent.putExtra("SELECTED_POST",position);

            // Scene transition animations need API 21 (Lollipop); older devices start the activity
            // without transition options.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());
            } else {
                startActivity(intent);
            }
        }

        @Override
        public int getItemCount() {
            // With no posts the count is 1, not 0, so the placeholder row chosen by
            // getItemViewType is drawn. For example, 0 posts give 1 row and 3 posts give 3 rows.
            return posts.size() > 0 ? posts.size() : 1;
        }

        @Override
        public int getItemViewType(final int position) {
            // A null or false isVotingPost maps to NORMAL_POST and true maps to VOTE_POST.
            // EMPTY_VIEW is returned only when the list is empty.
            return posts.size() == 0 ? Constants.EMPTY_VIEW : posts.get(position).getIsVotingPost() == null ? NORMAL_POST :
                    ((posts.get(position).getIsVotingPost()) == false ? NORMAL_POST : VOTE_POST);
        }

    }

}
