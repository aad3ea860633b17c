/*
 * Shows the admin queue of pending posts in a RecyclerView and lets an admin approve, reject, or
 * approve with push each one. When the view is created it picks a one-column list in portrait and
 * a two-column staggered grid otherwise, then starts GetReviewQueue. That task fetches the queue
 * through the AppAdminApi supplied by the host activity and swaps the result into the adapter.
 * Each row's buttons start a ReviewPostTask, and on success that task's listener removes the post
 * from the adapter's list. Both tasks read the API client from adminConsoleConnect when they are
 * constructed, so they must be created while the fragment is attached.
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
import android.widget.Button;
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

public class ReviewQueueFrag extends Fragment{
    /**
     * Created in onCreateView. GetReviewQueue reads this field in onPostExecute, so results go to
     * the adapter of the most recently created view.
     */
    private ReviewAdapter mAdapter;

    /**
     * Set from the host in onAttach and cleared in onDetach. The progress calls in ReviewPostTask
     * check it for null because a task can finish after detach.
     */
    private AdminConsoleConnect adminConsoleConnect;
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity does not implement
        // AdminConsoleConnect.
        adminConsoleConnect = (AdminConsoleConnect)activity;
        adminConsoleConnect.setToolbarTitle("Review Queue");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference lets the activity be released, and any callback that runs later
        // must treat this field as possibly null.
        adminConsoleConnect = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.simple_recyclerview, container, false);

        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        RecyclerView.LayoutManager mLayoutManager;
        // Only portrait gets the single-column list. Landscape, or any other orientation value,
        // gets two staggered columns.
        if (getActivity().getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT) {
            mLayoutManager = new LinearLayoutManager(getActivity());
        } else {
            mLayoutManager = new StaggeredGridLayoutManager(2,
                    StaggeredGridLayoutManager.VERTICAL);
        }
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new ReviewAdapter();
        mRecyclerView.setAdapter(mAdapter);

        // The fetch runs each time the view is created, for example again after a rotation. It
        // uses the thread-pool executor so it runs in parallel with other AsyncTasks instead of
        // waiting on the serial executor.
        new GetReviewQueue().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return view;
    }

    private class ReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Starts empty so the placeholder row shows until the fetch completes. GetReviewQueue
         * replaces this list object rather than adding to it.
         */
        public List<Post> posts = new ArrayList<>();

        @Override                      
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            // EMPTY_VIEW marks the placeholder row that getItemViewType returns when the queue is
            // empty. Every other row uses the default type 0.
            return viewType == Constants.EMPTY_VIEW ?
                    new EmptyView(layoutInflater.inflate(R.layout.nothing_yet, parent, false)) :
                    new PendingReview(layoutInflater.inflate(R.layout.item_review, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // In empty mode the single row at position 0 is the placeholder, so nothing is read
            // from posts.
            if(getItemViewType(position) == Constants.EMPTY_VIEW){
                EmptyView emptyView = (EmptyView) holder;
                emptyView.primaryText.setText("All Caught Up !");
                emptyView.secondaryText.setText("Encourage users to post news !");
                emptyView.primaryText.setCompoundDrawablesWithIntrinsicBounds
                        (null,
                                new IconicsDrawable(getActivity(), FontAwesome.Icon.faw_pencil_square_o).color(Color.DKGRAY).sizeDp(48),
                                null,
                                null);
            }
            else {
                final PendingReview review = (PendingReview) holder;
                // A null title or body is written back into the Post as an empty string, so later
                // binds and readers see "" instead of null.
                if (posts.get(position).getPostTitle() == null)
                    posts.get(position).setPostTitle("");
                review.title.setText(posts.get(position).getPostTitle());

                if (posts.get(position).getPostContent() == null)
                    posts.get(position).setPostContent("");
                review.postBody.setText(posts.get(position).getPostContent());
                review.btnAccept.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not bind time, because earlier
                        // removals shift rows and the bound position can go stale.
                        final Post post = posts.get(holder.getAdapterPosition());
                        // Flags (true, false) make a plain approval with no push.
                        ReviewPostTask reviewPostTask = new ReviewPostTask(post.getId(), true, false, new OnCompleteListener() {
                            @Override
                            public void onCompleteReviewTask() {
                                // Removes the post itself: by the time the task completes this holder
                                // may show another row, or none.
                                ReviewAdapter.this.posts.remove(post);
                                ReviewAdapter.this.notifyDataSetChanged();
                            }
                        });
                        reviewPostTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                });
                review.btnReject.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Post post = posts.get(holder.getAdapterPosition());
                        // Flags (false, false) reject the post. sendPush is never read when
                        // doApprove is false.
                        ReviewPostTask reviewPostTask = new ReviewPostTask(post.getId(), false, false, new OnCompleteListener() {
                            @Override
                            public void onCompleteReviewTask() {
                                ReviewAdapter.this.posts.remove(post);
                                ReviewAdapter.this.notifyDataSetChanged();
                            }
                        });
                        reviewPostTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                });
                review.btnAcceptWithPush.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Post post = posts.get(holder.getAdapterPosition());
                        // Flags (true, true) select the approve-with-push call.
                        ReviewPostTask reviewPostTask = new ReviewPostTask(post.getId(), true, true, new OnCompleteListener() {
                            @Override
                            public void onCompleteReviewTask() {
                                ReviewAdapter.this.posts.remove(post);
                                ReviewAdapter.this.notifyDataSetChanged();
                            }
                        });
                        reviewPostTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    }
                });
                // The timestamp is read as milliseconds since the epoch.
                Date date = new Date(posts.get(position).getTimeStamp());

                // The pattern shows the hour without minutes, an AM/PM marker, the short weekday,
                // the short month and the day, with no year. Locale.ENGLISH keeps the day and
                // month names in English whatever the device locale is.
                DateFormat formatter = new SimpleDateFormat("h a EEE, MMM d", Locale.ENGLISH);
                String dateFormatted = formatter.format(date);
                review.timestamp.setText(dateFormatted);
                review.author.setText(posts.get(position).getAuthorName());
                // A null or empty URL goes to the else branch, so such a post shows no image.
                if (posts.get(position).getPhotoUrl() != null && !posts.get(position).getPhotoUrl().isEmpty()) {
                    // Try the cached image first, fall back to the network on a miss. The fallback
                    // takes the URL bound here: by then the row may be recycled.
                    final String photoUrl = posts.get(position).getPhotoUrl();
                    Picasso.with(getActivity())
                            .load(photoUrl)
                            .networkPolicy(NetworkPolicy.OFFLINE)
                            .into(review.imageView, new Callback() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onError() {
                                    // Second attempt with the default network policy. If this load
                                    // also fails, the header drawable is shown instead.
                                    Picasso.with(review.imageView.getContext())
                                            .load(photoUrl)
                                            .error(R.drawable.header)
                                            .into(review.imageView);
                                }
                            });
                } else {
                    // A recycled row drops the image, and any load, of the post it showed before.
                    Picasso.with(getActivity()).cancelRequest(review.imageView);
                    review.imageView.setImageDrawable(null);
                }
            }
        }

        @Override
        public int getItemCount() {
            // An empty queue still shows one placeholder item
            return posts.size() > 0 ? posts.size(): 1;
        }

        @Override
        public int getItemViewType(int position) {
            // When the list is empty, every position reports EMPTY_VIEW, which pairs with
            // getItemCount returning 1. Otherwise the default type 0 from the superclass is used.
            return posts.size() == 0 ? Constants.EMPTY_VIEW : super.getItemViewType(position);
        }

        /**
         * Row views are looked up once per holder here, so binding a recycled row does not search
         * the view tree again.
         */
        private class PendingReview extends RecyclerView.ViewHolder {
            ImageView imageView;
            TextView title;
            TextView postBody;
            Button btnAccept;
            Button btnReject;
            Button btnAcceptWithPush;
            TextView author;
            TextView timestamp;

            PendingReview(View itemView) {
                super(itemView);

                imageView = (ImageView) itemView.findViewById(R.id.postImage);
                title = (TextView) itemView.findViewById(R.id.postTitle);
                postBody = (TextView) itemView.findViewById(R.id.postBody);
                btnAccept = (Button) itemView.findViewById(R.id.approvePost);
                btnAcceptWithPush = (Button) itemView.findViewById(R.id.approvePostPush);
                btnReject = (Button) itemView.findViewById(R.id.rejectPost);
                author = (TextView) itemView.findViewById(R.id.authorName);
                timestamp  =(TextView) itemView.findViewById(R.id.date);
            }
        }
    }

    /**
     * Loads the pending posts and replaces the adapter's whole list. On an IOException the adapter
     * is left as it was and a snackbar reports the network error.
     */
    private class GetReviewQueue extends AsyncTask<Void, Void, Boolean>{
        /**
         * Replaced in doInBackground by the response items, which can be null. onPostExecute turns
         * a null result into an empty list.
         */
        List<Post> posts = new ArrayList<>();
        // Taken while attached: adminConsoleConnect is null once the fragment detaches.
        AppAdminApi appAdminApi = adminConsoleConnect.getAppAdminApi();
        @Override
        protected Boolean doInBackground(Void... params) {
            Boolean success;
            try {
                // execute() blocks on the network, which is why it runs in doInBackground off the
                // main thread.
                CollectionResponsePost collectionResponsePost = appAdminApi.getReviewQueue().execute();
                posts = collectionResponsePost.getItems();
                success = true;
            } catch (IOException e1) {
                e1.printStackTrace();
                success = false;
            }
            return success;
        }


        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Success means the request returned without an IOException. The fetched list then
            // replaces the adapter's list as a whole, and nothing is merged.
            if(aBoolean) {
                if (posts != null) {
                    mAdapter.posts = posts;

                } else {
                    // A response with no items gives an empty list, so the adapter falls back to
                    // the "All Caught Up" placeholder.
                    mAdapter.posts = new ArrayList<>();
                }
                mAdapter.notifyDataSetChanged();
            } else if (getView() != null) {
                // The snackbar is anchored to the frag_root view, which must exist in the inflated
                // layout.
                Snackbar.make(getView().findViewById(R.id.frag_root), "Network error", Snackbar.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Callback that ReviewPostTask calls on the main thread after a successful review call.
     */
    private interface OnCompleteListener{
        public void onCompleteReviewTask();
    }


    class ReviewPostTask extends AsyncTask<Void, Void, Boolean>{
        /**
         * Every field is set by the constructor. The click handlers pass the post id together with
         * the approve and push choices.
         */
        Long postID  = null;
        Boolean doApprove;
        Boolean sendPush;
        OnCompleteListener listener;
        // Taken while attached: adminConsoleConnect is null once the fragment detaches.
        AppAdminApi appAdminApi = adminConsoleConnect.getAppAdminApi();

        ReviewPostTask(Long postID, Boolean doApprove, Boolean sendPush, OnCompleteListener onComplete){
            this.postID = postID;
            this.doApprove = doApprove;
            this.listener = onComplete;
            this.sendPush = sendPush;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress indicator is shown only while the fragment is still attached. The
            // matching hide in onPostExecute uses the same null check.
            if(adminConsoleConnect != null)
                adminConsoleConnect.showIntermediateProgress();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            Boolean success;
                try {
                    // Dispatch: approve with push calls approvePostWithPush, approve without push
                    // calls approvePost, and any rejection calls disapprovePost.
                    if(doApprove)
                        if(sendPush)
                            appAdminApi.approvePostWithPush(postID).execute();
                        else
                            appAdminApi.approvePost(postID).execute();
                    else
                        appAdminApi.disapprovePost(postID).execute();
                    // The response body is not inspected. Any call that completes without an
                    // IOException counts as a success.
                    success = true;
                } catch (IOException e) {
                    e.printStackTrace();
                    success = false;
                }
            return success;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Progress is hidden whether or not the call succeeded, so a failure does not leave
            // the indicator spinning.
            if(adminConsoleConnect != null)
                adminConsoleConnect.hideIntermediateProgress();
            // The listener runs only when the call succeeded, so a failed review keeps its row.
            if(listener != null && aBoolean){
                listener.onCompleteReviewTask();
            }
        }
    }
}
