/*
 * Lists the posts returned by the API's getMyPosts call, each with its review status, in a
 * RecyclerView. Every time the fragment resumes it starts a GetMyPosts task. On the main thread
 * the task shows progress and fills the adapter from a RAM-and-disk cache, then fetches the list
 * from the backend on a worker thread. Back on the main thread it stores a successful result in
 * the cache and shows it, or offers a Snackbar retry on failure. The adapter draws one card per
 * post, or a single placeholder row when there are none.
 */
package com.renbenia.onboard.fragments;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbenia.onboard.AnalyticsTrackers;
import com.renbenia.onboard.Constants;
import com.renbenia.onboard.R;
import com.renbenia.onboard.activities.MainActivtityConnect;
import com.renbenia.onboard.backend.appUserApi.AppUserApi;
import com.renbenia.onboard.backend.appUserApi.model.CollectionResponsePost;
import com.renbenia.onboard.backend.appUserApi.model.Post;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.vincentbrison.openlibraries.android.dualcache.lib.DualCache;
import com.vincentbrison.openlibraries.android.dualcache.lib.DualCacheBuilder;
import com.vincentbrison.openlibraries.android.dualcache.lib.SizeOf;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MyPostsFrag extends Fragment {

    private MainActivtityConnect mainActivityConnect ;

    private CardListAdapter mAdapter;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The host must implement MainActivtityConnect, or this cast throws ClassCastException.
        mainActivityConnect =(MainActivtityConnect) activity;
        mainActivityConnect.setToolbarTitle("My Posts");

    }

    @Override
    public void onDetach() {
        super.onDetach();
        mainActivityConnect = null;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The adapter starts empty here; data only arrives through the task started in onResume.
        View view = inflater.inflate(R.layout.simple_recyclerview, container, false);
        RecyclerView mRecyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);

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

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new task runs on every resume. It uses the shared thread pool so it is not queued
        // behind other AsyncTasks on the default serial executor.
        new GetMyPosts().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

        // Get tracker.
        Tracker t = AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP);

        // Set screen name.
        t.setScreenName("MyPosts Frag");

        // Send a screen view.
        AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP).send(new HitBuilders.ScreenViewBuilder().build());


    }


    /**
     * Loads cached posts first, then refreshes them from the network. onPreExecute and
     * onPostExecute run on the main thread, and doInBackground runs on a worker thread.
     */
    private class GetMyPosts extends AsyncTask<Void, Void, Boolean> {
        // Taken on the main thread when the task is made, so a detach meanwhile cannot null it.
        private AppUserApi appUserApi = mainActivityConnect.getAppUserApi();
        /**
         * Holds the cached response after onPreExecute and is overwritten by a successful network
         * call in doInBackground. If the call throws, the cached value stays but is not stored
         * again, because the task reports failure.
         */
        private CollectionResponsePost responce;
        private DualCache<CollectionResponsePost> cache;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // executeOnExecutor runs onPreExecute right away on the calling thread, before
            // doInBackground starts.
            mainActivityConnect.showIntermediateProgress();

            //Load posts from cache

            SizeOf<CollectionResponsePost> sizeOf = new SizeOf<CollectionResponsePost>() {
                @Override
                public int sizeOf(CollectionResponsePost object) {
                    return object.toString().getBytes().length;
                }
            } ;

            // The cache is NEWS_CACHE at version 1, with entries sized by their toString() byte
            // length; this task reads and writes only the key mypostcachekey.
            cache = new DualCacheBuilder<CollectionResponsePost>("NEWS_CACHE",
                    1,
                    CollectionResponsePost.class)
                    .useReferenceInRam(Integer.MAX_VALUE, sizeOf)
                    .useDefaultSerializerInDisk(Integer.MAX_VALUE, true);
            responce = cache.get("mypostcachekey");

            if (responce != null && (responce.getItems() != null)) {
                // Cached items go to the adapter without copying, so until the network reply
                // arrives the adapter shows the cached response's own list.
                mAdapter.posts = responce.getItems();
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {

                // This is a blocking network call, which is allowed here because doInBackground
                // runs off the main thread.
                responce = appUserApi.getMyPosts().execute();

                // A null response counts as failure, the same as an IOException, so onPostExecute
                // shows the retry Snackbar in both cases.
                if (responce != null) {
                    return true;
                } else {
                    return false;
                }

            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            // The fragment may have been detached while the request ran, so the host is checked
            // before use.
            if (mainActivityConnect != null)
                mainActivityConnect.hideIntermediateProgress();

            // doInBackground returns only true or false, so unboxing aBoolean cannot fail. The
            // result is cached even if the view is gone, but the adapter is only touched while the
            // view exists and the response has items.
            if (aBoolean == true) {
                cache.put("mypostcachekey",responce);
                if (getView() != null && mAdapter != null && responce != null && responce.getItems() != null) {
                    mAdapter.posts = responce.getItems();
                    mAdapter.notifyDataSetChanged();
                }
            } else if (getView() != null) {
                    // The Snackbar attaches to the frag_root view inside this fragment's layout.
                    // Try Again starts a fresh task because an AsyncTask instance can execute only
                    // once.
                    Snackbar.make(getView().findViewById(R.id.frag_root),"Network error",Snackbar.LENGTH_LONG)
                            .setAction("Try Again", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new GetMyPosts().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                                }
                            }).show();

            }

        }
    }

    private class CardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {


        /**
         * Replaced by GetMyPosts with the cached or fetched item list.
         */
        public List<Post> posts = new ArrayList<Post>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            RecyclerView.ViewHolder holder;

            // EMPTY_VIEW marks the single placeholder row shown when there are no posts. Every other
            // type uses the my-post card.
            if (viewType == Constants.EMPTY_VIEW){
                View view = layoutInflater.inflate(R.layout.nothing_yet,parent,false);
                holder = new EmptyView(view);
            } else {
                View view = layoutInflater.inflate(R.layout.item_myposts, parent, false);
                holder = new MyPost(view);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

            if (getItemViewType(position) == Constants.EMPTY_VIEW) {

                EmptyView emptyView = (EmptyView)holder;
                emptyView.primaryText.setText("No Posts Yet");
                emptyView.secondaryText.setText("You can contribute to the news! Just click the button on the bottom right to write a new post. After Manual review, it shall be published.");
                emptyView.primaryText.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        new IconicsDrawable(getActivity(),
                                GoogleMaterial.Icon.gmd_announcement)
                                .color(Color.DKGRAY)
                                .sizeDp(48),
                        null,
                        null);
            } else {
                final MyPost imageListing = (MyPost) holder;
                // A missing title or body is replaced by an empty string that is written back into
                // the Post.
                if (posts.get(position).getPostTitle() == null)
                    posts.get(position).setPostTitle("");
                imageListing.title.setText(posts.get(position).getPostTitle());

                if (posts.get(position).getPostContent() == null)
                    posts.get(position).setPostContent("");
                imageListing.postBody.setText(posts.get(position).getPostContent());

                // All three status labels are reset to grey first because holders are recycled;
                // without this, a row could keep a colour set for an earlier post.
                imageListing.txtAccepted.setTextColor(ContextCompat.getColor(getActivity(),R.color.md_grey_600));
                imageListing.txtRejected.setTextColor(ContextCompat.getColor(getActivity(),R.color.md_grey_600));
                imageListing.txtQueued.setTextColor(ContextCompat.getColor(getActivity(),R.color.md_grey_600));


                // Exactly one label is highlighted: reviewed and approved turns txtAccepted green,
                // reviewed and not approved turns txtRejected red, and not yet reviewed turns
                // txtQueued orange.
                if (posts.get(position).getIsReviewed() == true){
                    if (posts.get(position).getIsApproved() == true){
                        imageListing.txtAccepted.setTextColor(ContextCompat.getColor(getActivity(),R.color.md_green_600));
                    } else {
                        imageListing.txtRejected.setTextColor(ContextCompat.getColor(getActivity(),R.color.md_red_600));
                    }
                } else {
                    imageListing.txtQueued.setTextColor(ContextCompat.getColor(getActivity(),R.color.md_orange_600));
                }




                // The first attempt loads only from Picasso's local caches. On failure it retries
                // with the network allowed and falls back to R.drawable.header.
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


            }
        }




        @Override
        public int getItemCount() {
            // An empty list still yields one row, so the placeholder is shown; 2 posts give 2
            // rows.
            return posts.size() > 0 ? posts.size() : 1;
        }

        @Override
        public int getItemViewType(final int position) {
            // For a non-empty list the base class returns 0 for every row. Constants.EMPTY_VIEW
            // must therefore not be 0, or every post would be drawn as the placeholder.
            return posts.size() == 0 ? Constants.EMPTY_VIEW : super.getItemViewType(position);
        }


        /**
         * Holder for one post card; it looks up the photo, title, body and the three status labels
         * once when created, so binding never searches the view tree.
         */
        class MyPost extends RecyclerView.ViewHolder {
            ImageView imageView;
            TextView title;
            TextView postBody;
            TextView txtAccepted;
            TextView txtRejected;
            TextView txtQueued;

            MyPost(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.card_photo);
                title = (TextView) itemView.findViewById(R.id.card_title);
                postBody = (TextView)itemView.findViewById(R.id.postBody);
                txtAccepted = (TextView)itemView.findViewById(R.id.txtAccepted);
                txtRejected = (TextView) itemView.findViewById(R.id.txtRejected);
                txtQueued = (TextView) itemView.findViewById(R.id.txtQueued);

            }
        }
    }
}
