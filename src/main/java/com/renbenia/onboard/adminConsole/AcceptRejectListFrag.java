/*
 * Shows either the accepted or the rejected posts from the admin backend, chosen by the
 * IS_ACCEPT_LIST argument read when the fragment attaches to its host. onCreateView builds a
 * RecyclerView, with one list column in portrait and a two-column staggered grid otherwise,
 * installs an empty ListAdapter and starts GetPosts on the thread pool. GetPosts gets the API
 * client and the progress wheel from the host through AdminConsoleConnect, and fetches the
 * reviewed posts off the main thread. On success it puts the result into the adapter's post list;
 * on failure it shows a Snackbar whose action starts a fresh GetPosts.
 */
package com.renbenia.onboard.adminConsole;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbenia.onboard.Constants;
import com.renbenia.onboard.R;
import com.renbenia.onboard.backend.appAdminApi.AppAdminApi;
import com.renbenia.onboard.backend.appAdminApi.model.CollectionResponsePost;
import com.renbenia.onboard.backend.appAdminApi.model.Post;
import com.renbenia.onboard.fragments.EmptyView;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.FontAwesome;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AcceptRejectListFrag extends Fragment {

    /**
     * Replaced each time the view is created; GetPosts writes its result into whichever adapter is
     * current when it finishes.
     */
    private ListAdapter mAdapter;
    private AdminConsoleConnect adminConsoleConnect;
    /**
     * True selects accepted posts and false selects rejected ones; false is also the value when
     * the argument is absent. The same value is sent to getReviewedPosts.
     */
    private Boolean isAcceptList = false;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The host activity must implement AdminConsoleConnect, or this cast throws
        // ClassCastException on attach.
        adminConsoleConnect = (AdminConsoleConnect) activity;
        // getArguments() must return a Bundle here, so the fragment has to be created with
        // arguments set, as the AdminConsole drawer does.
        isAcceptList = getArguments().getBoolean("IS_ACCEPT_LIST", false);

        if(isAcceptList) {
            adminConsoleConnect.setToolbarTitle("Accepted Posts");
        } else {
            adminConsoleConnect.setToolbarTitle("Rejected Posts");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment does not hold the activity after detaching; onPostExecute checks
        // for null before using it.
        adminConsoleConnect = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.simple_recyclerview, container, false);

        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        RecyclerView.LayoutManager mLayoutManager;

        // Orientation is read each time the view is created, so a rotation that recreates the view
        // switches between one list column and two grid columns.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mLayoutManager = new LinearLayoutManager(getActivity());
        } else {
            mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        }
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new ListAdapter();
        mRecyclerView.setAdapter(mAdapter);

        // Runs on the thread pool rather than the default serial executor, so it does not queue
        // behind other AsyncTasks such as the AdminConsole drawer setup.
        new GetPosts().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        return view;
    }

    /**
     * Each run, including each retry, is a new instance because an AsyncTask can execute only
     * once.
     */
    private class GetPosts extends AsyncTask<Void, Void, Boolean> {

        private CollectionResponsePost responce;
        // Taken while attached: adminConsoleConnect is null once the fragment detaches.
        private AppAdminApi appAdminApi = adminConsoleConnect.getAppAdminApi();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            adminConsoleConnect.showIntermediateProgress();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                // execute() makes the blocking HTTP call here on the worker thread; the request
                // initializer in AdminConsole adds the bearer token header.
                responce = appAdminApi.getReviewedPosts(isAcceptList).execute();

                // Only an IOException or a null response counts as failure; a response with an
                // empty item list still returns true.
                return responce != null;
            } catch (IOException e) {
                e.printStackTrace();

                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            // The progress wheel is hidden only while the fragment is still attached.
            if(adminConsoleConnect != null) {
                adminConsoleConnect.hideIntermediateProgress();
            }

            if (aBoolean) {
                // If getItems() is null the adapter keeps its current list, so with no earlier
                // data it goes on showing the empty row.
                if (getView() != null && mAdapter != null && responce != null && responce.getItems() != null) {
                    // The response's list is assigned directly as the adapter's list, and
                    // notifyDataSetChanged redraws every row.
                    mAdapter.posts = responce.getItems();
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                if (getView() != null) {
                    Snackbar.make(getView().findViewById(R.id.frag_root), "Network error", Snackbar.LENGTH_LONG)
                            .setAction("Try Again", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The retry is a new task, so it shows the progress wheel
                                    // again and fills the list if it succeeds.
                                    new GetPosts().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                }
                            }).show();
                }
            }
        }
    }

    /**
     * With no posts it reports one row of the EMPTY_VIEW type, so the list shows a placeholder
     * instead of staying blank.
     */
    private class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Starts empty, which makes the first layout show the placeholder; GetPosts replaces it
         * later.
         */
        public List<Post> posts = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            // EMPTY_VIEW is the view type that getItemViewType returns for an empty list.
            return (viewType == Constants.EMPTY_VIEW) ?
                    new EmptyView(layoutInflater.inflate(R.layout.nothing_yet, parent, false)) :
                    new MyPost(layoutInflater.inflate(R.layout.item_accept_reject_list, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == Constants.EMPTY_VIEW) {
                EmptyView emptyView = (EmptyView) holder;
                emptyView.primaryText.setText("No Posts Yet");
                emptyView.secondaryText.setText("Now anyone can write news articles !");
                emptyView.primaryText.setCompoundDrawablesWithIntrinsicBounds(null, new IconicsDrawable(getActivity(), FontAwesome.Icon.faw_pencil_square_o).color(Color.DKGRAY).sizeDp(48), null, null);
            } else {
                final MyPost imageListing = (MyPost) holder;

                // Null title and content are replaced with "" on the Post itself, so later binds
                // of the same row see the empty string.
                if (posts.get(position).getPostTitle() == null) posts.get(position).setPostTitle("");
                imageListing.title.setText(posts.get(position).getPostTitle());

                if (posts.get(position).getPostContent() == null) posts.get(position).setPostContent("");
                imageListing.postBody.setText(posts.get(position).getPostContent());

                imageListing.authorName.setText(posts.get(position).getAuthorName());

                // getTimeStamp is taken as epoch milliseconds. The pattern prints the hour with an
                // AM/PM marker, then the weekday, the abbreviated month and the day, with no year,
                // always in English names. A new formatter is made on each bind.
                Date date = new Date(posts.get(position).getTimeStamp());
                DateFormat formatter = new SimpleDateFormat("h a EEE, MMM d", Locale.ENGLISH);
                String dateFormatted = formatter.format(date);

                imageListing.timeStamp.setText(dateFormatted);

                // The first load uses the cache only. On a miss, onError loads again with the
                // network allowed and falls back to R.drawable.header. It takes the URL bound here:
                // by then the row may be recycled and the fragment detached.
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
                                Picasso.with(imageListing.imageView.getContext())
                                        .load(photoUrl)
                                        .error(R.drawable.header)
                                        .into(imageListing.imageView);
                            }
                        });
            }
        }

        @Override
        public int getItemCount() {
            // Example: with 0 posts the count is 1, the placeholder row; with 3 posts it is 3.
            return (posts.size() > 0) ? posts.size() : 1;
        }

        @Override
        public int getItemViewType(int position) {
            // With an empty list every position is the placeholder. Otherwise the superclass
            // returns type 0, so if Constants.EMPTY_VIEW were 0 real rows would bind as the
            // placeholder.
            return (posts.size() == 0) ? Constants.EMPTY_VIEW : super.getItemViewType(position);
        }

        /**
         * Looks up the row's views once when the holder is created, so binding can reuse them.
         */
        class MyPost extends RecyclerView.ViewHolder {
            TextView title, postBody, authorName, timeStamp;
            ImageView imageView;

            public MyPost(View itemView) {
                super(itemView);

                imageView = (ImageView) itemView.findViewById(R.id.postImage);
                title = (TextView) itemView.findViewById(R.id.postTitle);
                postBody = (TextView) itemView.findViewById(R.id.postBody);
                authorName = (TextView) itemView.findViewById(R.id.authorName);
                timeStamp = (TextView) itemView.findViewById(R.id.date);
            }
        }
    }
}
