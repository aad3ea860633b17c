/*
 * Builds a voting post from a title and a list of candidate names, then sends it to the backend.
 * The add button appends the typed name to `nameAdapter.candidates`, and each row's delete button
 * removes one. The upload menu item reads that same list, together with the title, into a `Post`,
 * which an `AsyncTask` sends on a worker thread. On success the activity closes. On failure a
 * snackbar offers a retry that runs the whole upload again.
 */
package com.renbenia.onboard.activities;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renbenia.onboard.R;
import com.renbenia.onboard.backend.appUserApi.AppUserApi;
import com.renbenia.onboard.backend.appUserApi.model.Post;
import com.renbenia.onboard.utils.TokenUtil;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.extensions.android.json.AndroidJsonFactory;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NewPoll extends AppCompatActivity {

    /**
     * Created with the field so that the add handler, the row delete buttons and the upload task
     * all share one candidate list.
     */
    private NameAdapter nameAdapter = new NameAdapter();
    private CoordinatorLayout coordinatorLayout;
    private MaterialEditText title, addCandidate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_poll);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Add New Post");

        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setScrollbarFadingEnabled(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(nameAdapter);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        ImageButton addBtn = (ImageButton) findViewById(R.id.add);
        title = (MaterialEditText) findViewById(R.id.title);
        addCandidate = (MaterialEditText) findViewById(R.id.addCandidate);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Appends the field's text as it stands, with no check for empty or repeated
                // names, so list order is the order of adding.
                nameAdapter.candidates.add(addCandidate.getText().toString());
                // A full refresh redraws every row, which also rebinds each delete listener to its
                // current position.
                nameAdapter.notifyDataSetChanged();
                addCandidate.setText("");
            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_new_post, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.uploadPost:
                // A new non-cancellable dialog is made on each upload tap, blocking input until
                // `onPostExecute` dismisses it.
                final ProgressDialog progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("Posting...");
                progressDialog.setCancelable(false);
                progressDialog.setIndeterminate(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();

                // `executeOnExecutor` with the thread pool lets this task run beside other
                // `AsyncTask`s instead of queueing on the serial default executor.
                new AsyncTask<Void, Void, Boolean>() {

                    AppUserApi appUserApi;
                    Post post = new Post();

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();

                        // `onPreExecute` runs on the UI thread, so the widgets are read here,
                        // before `doInBackground` starts on a worker thread.
                        post.setPostTitle(title.getText().toString());
                        // Poll posts are fixed as voting posts in the "All Posts" category, with
                        // no push notification.
                        post.setSendPushNotifications(false);
                        post.setIsVotingPost(true);
                        post.setCategory("All Posts");
                        post.setCandidateNames(nameAdapter.candidates);

                        // A fresh client is built per upload; the initializer runs for each
                        // request, so the bearer token is read from `TokenUtil` at send time.
                        AppUserApi.Builder builder = new AppUserApi.Builder(
                                AndroidHttp.newCompatibleTransport(),
                                new AndroidJsonFactory(),
                                new HttpRequestInitializer() {
                                    @Override
                                    public void initialize(HttpRequest request) throws IOException {
                                        request.setHeaders(new HttpHeaders().setAuthorization("Bearer " + TokenUtil.getInstance().getToken()));
                                    }
                                })
                                .setApplicationName(getString(R.string.app_name))
                                .setRootUrl(getString(R.string.backend_url) + "_ah/api/");

                        appUserApi = builder.build();
                    }

                    @Override
                    protected Boolean doInBackground(Void... voids) {

                        Boolean success;

                        try {
                            // Blocking network call on the worker thread. Only `IOException` is
                            // turned into `false`; any other exception escapes the task.
                            appUserApi.newPost(post).execute();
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

                        if (progressDialog != null)
                            progressDialog.dismiss();

                        // `true` closes the screen; `false` keeps the typed title and candidates
                        // for a retry.
                        if (aBoolean) {
                            NewPoll.this.finish();
                        } else {
                            // Without the layout there is nowhere to anchor the snackbar, so the
                            // failure then passes silently.
                            if (coordinatorLayout != null) {
                                Snackbar.make(coordinatorLayout, "Failed to post", Snackbar.LENGTH_LONG)
                                        .setAction("Retry", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Re-enters the menu handler with the same item,
                                                // which shows a new dialog and starts a new task
                                                // that reads the current title and list.
                                                onOptionsItemSelected(item);
                                            }
                                        }).show();
                            }
                        }
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                break;
        }

        // Reached for every item, including upload, so the result of the superclass call is what
        // gets returned.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Shows each candidate name in an `item_name_cancel` row with a delete button, backed by the
     * `candidates` list.
     */
    class NameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        List<String> candidates = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_name_cancel, parent, false);
            return new NameCard(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            NameCard nameCard = (NameCard) holder;
            nameCard.name.setText(candidates.get(position));
            // The listener captures the position at bind time; the full refresh after each removal
            // rebinds the remaining rows with their new positions.
            nameCard.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    candidates.remove(position);
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return candidates.size();
        }

        /**
         * Holds the row's name text view and delete button so binding doesn't look them up again.
         */
        class NameCard extends RecyclerView.ViewHolder {

            public TextView name;
            public ImageButton delete;

            public NameCard(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.name);
                delete = (ImageButton) itemView.findViewById(R.id.delete);
            }
        }
    }

}
