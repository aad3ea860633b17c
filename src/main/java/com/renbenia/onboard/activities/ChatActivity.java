/*
 * Shows one peer-to-peer chat kept in Firebase Realtime Database and lets the signed-in user send
 * to it or delete it. onCreate reads the chat id, friend id and friend name from intent extras and
 * clears the notification that opened the screen. onStart binds a live adapter over the last 50
 * messages and wires the send button, and onStop cleans that adapter up. Sending writes the
 * last-message summary for both users, pushes the message, and on success asks the backend,
 * through an authenticated client built on demand, to notify the friend.
 */
package com.renbenia.onboard.activities;

import android.app.NotificationManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RotateDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbenia.onboard.Constants;
import com.renbenia.onboard.R;
import com.renbenia.onboard.backend.appUserApi.AppUserApi;
import com.renbenia.onboard.fragments.datamodels.ChatItem;
import com.renbenia.onboard.utils.TokenUtil;
import com.renbenia.onboard.utils.firebase.FirebaseRecyclerAdapter;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.extensions.android.json.AndroidJsonFactory;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ChatActivity extends AppCompatActivity{


    /**
     * Key of the chat under p2pchats/messages and in each user's user-chat-list; it comes from the
     * intent extra and is used by every read and write here.
     */
    private String chatUID;
    private String friendName;
    private String friendUID;

    private ImageButton mSendButton;
    private EditText mMessageEdit;
    private RecyclerView mMessages;

    private DatabaseReference fireBaseRef;

    /**
     * Replaced by a new adapter on each onStart.
     */
    private FirebaseRecyclerAdapter<ChatItem, ChatHolder> mRecyclerViewAdapter;

    private FirebaseAuth firebaseAuth;

    private LinearLayoutManager mManager;

    private AppUserApi appUserApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        firebaseAuth = FirebaseAuth.getInstance();
        mSendButton = (ImageButton) findViewById(R.id.sendButton);
        mSendButton.setImageDrawable(new IconicsDrawable(this , GoogleMaterial.Icon.gmd_send).sizeDp(30).colorRes(R.color.colorAccent));
        mMessageEdit = (EditText) findViewById(R.id.messageEdit);
        fireBaseRef = FirebaseDatabase.getInstance().getReference();
        mMessages = (RecyclerView) findViewById(R.id.messagesList);

        mManager = new LinearLayoutManager(this);
        // Oldest messages sit at the top, so new ones land at the bottom.
        mManager.setReverseLayout(false);
        mMessages.setHasFixedSize(false);
        mMessages.setLayoutManager(mManager);
        chatUID = getIntent().getStringExtra(Constants.firebaseChatId);
        friendUID = getIntent().getStringExtra(Constants.firebaseFriendUID);
        friendName = getIntent().getStringExtra(Constants.firebaseFriendName);

        // Only intents opened from a notification carry this id; if the value is not an int, the
        // default -1 is cancelled instead.
        if (getIntent().hasExtra("NOTIFICATION_ID")) {
            Bundle bundle = getIntent().getExtras();
            /* remove the notification */
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.cancel(bundle.getInt("NOTIFICATION_ID", -1));
        }

        // The title is the friend name from the intent; a missing extra leaves it null.
        getSupportActionBar().setTitle(friendName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_chat, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Removes the message list and the chat entry from both users' lists, then closes the
        // screen; the three removals are separate writes, not one update.
        if (id == R.id.deleteChat) {
            fireBaseRef.child("p2pchats").child("messages").child(chatUID).setValue(null);
            fireBaseRef.child("p2pchats").child("user-chat-list").child(firebaseAuth.getCurrentUser().getUid()).
                    child(chatUID).setValue(null);
            fireBaseRef.child("p2pchats").child("user-chat-list").child(friendUID).
                    child(chatUID).setValue(null);
            finish();
            return super.onOptionsItemSelected(item);
        } else if (id == android.R.id.home) {
            finish();
            return super.onOptionsItemSelected(item);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop: each start builds a fresh adapter and send listener, and each stop
        // cleans up the current adapter.
        attachRecyclerViewAdapter();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mRecyclerViewAdapter != null) {
            mRecyclerViewAdapter.cleanup();
        }
    }

    private void attachRecyclerViewAdapter() {
        // Only the newest 50 messages in key order are loaded; older ones stay in the database but
        // are not shown.
        Query messageRef = fireBaseRef.child("p2pchats").child("messages").child(chatUID).limitToLast(50);
        mRecyclerViewAdapter = new FirebaseRecyclerAdapter<ChatItem, ChatHolder>(ChatItem.class, R.layout.message, ChatHolder.class, messageRef) {
            @Override
            public void populateViewHolder(ChatHolder chatView, ChatItem chat, int position) {
                chatView.setText(chat.getMessage());
                // The timestamp is stored as a string of epoch milliseconds, so a non-numeric
                // value throws NumberFormatException here. The pattern gives 12-hour time with an
                // am/pm marker, followed by the short month and the day.
                Date date = new Date(Long.valueOf(chat.getTimestamp()));
                DateFormat formatter = new SimpleDateFormat("h:mm a, MMM d", Locale.ENGLISH);
                String dateFormatted = formatter.format(date);
                chatView.setTime(dateFormatted);

                //Determine if the current user is the sender
                FirebaseUser user = firebaseAuth.getCurrentUser();
                // When no user is signed in, every message is drawn as received.
                if (user != null && getItem(position).getSenderUID().equals(user.getUid())) {
                    chatView.setIsSender(true);
                } else {
                    chatView.setIsSender(false);
                }
            }
        };

        mRecyclerViewAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // Runs on the initial load as well as for new messages, so the list scrolls to the
                // end whenever rows are added.
                mManager.smoothScrollToPosition(mMessages, null, mRecyclerViewAdapter.getItemCount());
            }
        });

        mMessages.setAdapter(mRecyclerViewAdapter);

        mSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text or no signed-in user sends nothing.
                if (!mMessageEdit.getText().toString().isEmpty() && FirebaseAuth.getInstance().getCurrentUser() != null) {
                    // Captured before the box is cleared, so the notification call, which runs
                    // later, still has the text.
                    final String message = mMessageEdit.getText().toString();
                    ChatItem chatItem = new ChatItem(mMessageEdit.getText().toString(), firebaseAuth.getCurrentUser().getDisplayName(), firebaseAuth.getCurrentUser().getUid(),
                            String.valueOf(Calendar.getInstance().getTimeInMillis()));
                    // This is a multi-path update in which both users' list entries get the same
                    // lastMessage and a timestamp in one write. Each timestamp is read from the
                    // clock separately, so the values here and in chatItem can differ by a few
                    // milliseconds.
                    Map<String, Object> childUpdates = new HashMap<>();
                    childUpdates.put("/p2pchats/user-chat-list/" + FirebaseAuth.getInstance().getCurrentUser().getUid() + "/" +
                            chatUID + "/lastMessage/", mMessageEdit.getText().toString());
                    childUpdates.put("/p2pchats/user-chat-list/" + FirebaseAuth.getInstance().getCurrentUser().getUid() + "/" +
                            chatUID + "/lastMessageTimestamp/", String.valueOf(Calendar.getInstance().getTimeInMillis()));
                    childUpdates.put("/p2pchats/user-chat-list/" + friendUID + "/" +
                            chatUID + "/lastMessage/", mMessageEdit.getText().toString());
                    childUpdates.put("/p2pchats/user-chat-list/" + friendUID + "/" +
                            chatUID + "/lastMessageTimestamp/", String.valueOf(Calendar.getInstance().getTimeInMillis()));

                    // This update and the message push below are independent writes; the push does
                    // not wait for this one.
                    fireBaseRef.updateChildren(childUpdates);

                    // push() creates a new child key for the message. The callback runs on the
                    // thread pool whether or not the write succeeded; only a stored message is
                    // notified.
                    fireBaseRef.child("p2pchats").child("messages").child(chatUID).push().setValue(chatItem.toMap()).addOnCompleteListener(AsyncTask.THREAD_POOL_EXECUTOR, new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if (!task.isSuccessful())
                                return;
                            // The friend's email is read from the sender's own chat-list entry; a
                            // missing value yields null and is passed on as is.
                            fireBaseRef.child("p2pchats").child("user-chat-list")
                                    .child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                                    .child(chatUID)
                                    .child("participantEmail").addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    final String email = (String) dataSnapshot.getValue();
                                    // onDataChange runs on the main thread, so the blocking
                                    // backend call is moved to the thread pool; its IO failures
                                    // are ignored and the stored message stays in place.
                                    new AsyncTask<Void, Void, Void>() {
                                        @Override
                                        protected Void doInBackground(Void... params) {
                                            try {
                                                getAppUserApi().notifyFriendForNewMessage(chatUID, FirebaseAuth.getInstance().getCurrentUser().getUid(), email, message).execute();
                                            } catch (IOException ignore) {
                                            }
                                            return null;
                                        }
                                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {

                                }
                            });

                        }
                    });

                }

                // Clears the box whether or not a message was sent.
                mMessageEdit.setText("");
            }
        });
    }

    /**
     * Same lazily built client as in DownloadPostsService; there is one per activity instance, and
     * the token is read again for each request.
     */
    private AppUserApi getAppUserApi() {
        if (appUserApi == null) {  // Only do this once
            AppUserApi.Builder builder = new AppUserApi.Builder(AndroidHttp.newCompatibleTransport(),
                    new AndroidJsonFactory(), new HttpRequestInitializer() {
                @Override
                public void initialize(HttpRequest httpRequest) throws IOException {
                    httpRequest.setHeaders(new HttpHeaders().setAuthorization("Bearer " + TokenUtil.getInstance().getToken()));
                }
            })
                    .setApplicationName(getString(R.string.app_name))
                    .setRootUrl(getString(R.string.backend_url) + "_ah/api/");

            appUserApi = builder.build();
        }

        return appUserApi;
    }


    /**
     * Wraps one message row; child views are looked up on each call rather than kept in fields.
     */
    public static class ChatHolder extends RecyclerView.ViewHolder {

        View mView;

        public ChatHolder(View v) {
            super(v);
            mView = v;
        }

        /**
         * Sent messages are green and right-aligned with the right arrow; received ones are grey
         * and left-aligned with the left arrow. The layout's backgrounds must be a
         * GradientDrawable for the bubble and RotateDrawables for the arrows, or the casts below
         * throw; SRC mode makes each arrow the solid bubble color.
         */
        public void setIsSender(Boolean isSender) {
            FrameLayout left_arrow = (FrameLayout) mView.findViewById(R.id.left_arrow);
            FrameLayout right_arrow = (FrameLayout) mView.findViewById(R.id.right_arrow);
            RelativeLayout messageContainer = (RelativeLayout) mView.findViewById(R.id.message_container);
            LinearLayout message = (LinearLayout) mView.findViewById(R.id.message);

            int color;
            if (isSender) {
                color = ContextCompat.getColor(mView.getContext(), R.color.md_green_300);
                left_arrow.setVisibility(View.GONE);
                right_arrow.setVisibility(View.VISIBLE);
                messageContainer.setGravity(Gravity.RIGHT);
            } else {
                color = ContextCompat.getColor(mView.getContext(), R.color.material_grey_300);
                left_arrow.setVisibility(View.VISIBLE);
                right_arrow.setVisibility(View.GONE);
                messageContainer.setGravity(Gravity.LEFT);
            }

            ((GradientDrawable) message.getBackground()).setColor(color);
            ((RotateDrawable) left_arrow.getBackground()).getDrawable().setColorFilter(color, PorterDuff.Mode.SRC);
            ((RotateDrawable) right_arrow.getBackground()).getDrawable().setColorFilter(color, PorterDuff.Mode.SRC);
        }

        /**
         * Shows the formatted time in the name_text view.
         */
        public void setTime(String time) {
            TextView field = (TextView) mView.findViewById(R.id.name_text);
            field.setText(time);
        }

        public void setText(String text) {
            TextView field = (TextView) mView.findViewById(R.id.message_text);
            field.setText(text);
        }
    }
}
