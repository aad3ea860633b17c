/*
 * Shows one post chosen by the POSITION argument, which onAttach resolves through the hosting
 * activity before any view work, so every later callback relies on the post field already being
 * set. onCreateView fills the image, title, body, author and date. The chat button reads the
 * current user's chat list in Firebase and either reopens an existing chat with the author or
 * writes a new paired entry for both users, then asks the backend to notify the author. The
 * options menu toggles a favourite, kept as a per-post SharedPreferences flag plus a cached list
 * of posts, and shares a JPEG snapshot of part of the screen; onStart shows a one-time tip and
 * onResume logs a read event.
 */
package com.renbenia.onboard.fragments;

import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbenia.onboard.AnalyticsTrackers;
import com.renbenia.onboard.R;
import com.renbenia.onboard.activities.ChatActivity;
import com.renbenia.onboard.activities.ExpandedPostsConnect;
import com.renbenia.onboard.backend.appUserApi.AppUserApi;
import com.renbenia.onboard.backend.appUserApi.model.CollectionResponsePost;
import com.renbenia.onboard.backend.appUserApi.model.Post;
import com.renbenia.onboard.fragments.datamodels.ChatListItem;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.ShareEvent;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.google.android.gms.analytics.HitBuilders;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;
import com.vincentbrison.openlibraries.android.dualcache.lib.DualCache;
import com.vincentbrison.openlibraries.android.dualcache.lib.DualCacheBuilder;
import com.vincentbrison.openlibraries.android.dualcache.lib.SizeOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ExpandedPost extends Fragment{
    /**
     * Set in onAttach from the host's list at the POSITION argument; onCreateView, the menu
     * callbacks, startChat and onResume all read it.
     */
    private Post post;
    /**
     * Kept from onCreateOptionsMenu so the favourite toggle can swap the icon of item 0 later.
     */
    private Menu menu;
    private ProgressDialog progressDialog;
    /**
     * The hosting activity, held only between onAttach and onDetach; it supplies the post, the
     * close request and the backend client.
     */
    private ExpandedPostsConnect expandedPostsConnect;
    /**
     * A field rather than a local so onStart can point the one-time tip at the same button.
     */
    private Button startChat;
    /**
     * Draws the view into a new ARGB_8888 bitmap of its current size, painting its background
     * drawable first, or plain white when it has none, and then its content on top. The view must
     * already be laid out, since a zero width or height makes Bitmap.createBitmap throw; a 1080 x
     * 600 view gives a bitmap of 1080 * 600 * 4 = 2,592,000 bytes.
     */
    private static Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable =view.getBackground();
        if (bgDrawable!=null) {
            bgDrawable.draw(canvas);
        }   else{
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return returnedBitmap;
    }
    @Override
    public void onAttach(Context activity){
        super.onAttach(activity);
        // The host must implement ExpandedPostsConnect, or this cast throws ClassCastException as
        // soon as the fragment attaches.
        expandedPostsConnect = (ExpandedPostsConnect) activity;
        // getInt returns 0 when the key is absent, so a missing argument selects the first post.
        int position = getArguments().getInt("POSITION");
        post = expandedPostsConnect.getPost(position);
        if(post==null){
            // Asks the host to close when it has no post at that position; this method itself
            // carries on after the call.
            expandedPostsConnect.killActivity();
        }
    }

    @Override
    public void onDetach(){
        // Dropping the reference on detach keeps the fragment from holding the activity after it
        // leaves.
        expandedPostsConnect = null;
        super.onDetach();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_expandedpost, container, false);

        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true);

        // Built here as a non-cancellable, indeterminate dialog tied to the current activity.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("Initiating Chat");
        progressDialog.setMessage("Sending the raven");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIndeterminate(true);

        ImageView imageView = (ImageView) view.findViewById(R.id.postImage);
        TextView postTitle = (TextView) view.findViewById(R.id.postTitle);
        TextView postBody = (TextView) view.findViewById(R.id.postBody);
        TextView author = (TextView) view.findViewById(R.id.authorName);
        startChat = (Button) view.findViewById(R.id.startChat);
        startChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startChat();
            }
        });

        // Picasso loads the photo asynchronously into the view; any exception here is swallowed
        // and leaves the image view as inflated. A null or empty URL hides the view with GONE, so
        // it also takes up no space.
        try {
            if (post.getPhotoUrl()!=null && !post.getPhotoUrl().isEmpty()) {
                Picasso.with(getActivity()).load(post.getPhotoUrl()).into(imageView);
            }else{
                imageView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
        // A null title or body is replaced with "" on the post object itself, so the share and
        // analytics code later sees "" instead of null.
        if(post.getPostTitle()==null){
            post.setPostTitle("");
        }
        postTitle.setText(post.getPostTitle());
        if(post.getPostContent()==null){
            post.setPostContent("");
        }
        postBody.setText(post.getPostContent());
        // With no author name the view keeps whatever text the layout gives it.
        if(post.getAuthorName()!=null) {
            author.setText("- " + post.getAuthorName());
        }

        TextView tdate = (TextView) view.findViewById(R.id.date);
        // The timestamp is read as milliseconds since the epoch and shown in the device's time
        // zone. The pattern gives text like "3 PM Tue, Mar 5", and Locale.ENGLISH keeps day and
        // month names in English whatever the device language.
        Date date = new Date(post.getTimeStamp());
        DateFormat formatter = new SimpleDateFormat("h a EEE, MMM d", Locale.ENGLISH);
        String dateFormatted = formatter.format(date);
        tdate.setText(dateFormatted);

        return view;
    }

    /**
     * A single-value read of the current user's chat list runs the listener once. The first entry
     * whose participantUID matches the author's UID, ignoring case, opens that chat. Otherwise a
     * new key is made and two entries sharing it are written, one under each user, in one
     * updateChildren call; the chat screen opens right away with that key, without waiting for the
     * write. A signed-in user is assumed throughout.
     */
    private void startChat(){
        final DatabaseReference fireBaseRef = FirebaseDatabase.getInstance().getReference();
        fireBaseRef.child("p2pchats/user-chat-list/"+ FirebaseAuth.getInstance().getCurrentUser().getUid()).addListenerForSingleValueEvent(new ValueEventListener(){
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The user may have left the screen before the read returned.
                if(getActivity()==null){
                    return;
                }
                // Stays false unless a matching entry is found, which decides whether a new chat
                // is created below.
                Boolean chatExists = false;
                for(DataSnapshot chatItem:dataSnapshot.getChildren()){
                    if(chatItem!=null && chatItem.child("participantUID").getValue()!=null && chatItem.child("participantUID").getValue().toString().equalsIgnoreCase(post.getAuthorFirebaseUID())){
                        chatExists = true;
                        Intent intent = new Intent(getActivity(),ChatActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("FIRE_CHAT", chatItem.getKey());
                        bundle.putString("FRIEND_NAME",post.getAuthorName());
                        bundle.putString("FRIEND_UID",post.getAuthorFirebaseUID());
                        intent.putExtras(bundle);
                        // The shared-element transition is only available from Lollipop, so older
                        // devices get a plain start.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());
                        } else {
                            startActivity(intent);
                        }
                        // Stops at the first match, so only one chat screen opens even if several
                        // entries name the same author.
                        break;
                    }
                }
                if(!chatExists){
                    // push().getKey() makes a unique key on the client without writing anything;
                    // the same key is reused under the author's list so both entries refer to one
                    // chat.
                    final String key = fireBaseRef.child("p2pchats/user-chat-list/"+FirebaseAuth.getInstance().getCurrentUser().getUid()).push().getKey();
                        // The current user's entry describes the author.
                        ChatListItem myChatListItem =new ChatListItem();
                        myChatListItem.setLastMessage("Say Hello !");
                        myChatListItem.setLastMessageTimestamp(String.valueOf(Calendar.getInstance().getTimeInMillis()));
                        myChatListItem.setParticipantName(post.getAuthorName());
                        myChatListItem.setParticipantPhoto(post.getAuthorProfilePic());
                        myChatListItem.setParticipantUID(post.getAuthorFirebaseUID());
                        myChatListItem.setParticipantEmail(post.getAuthorEmail());

                        // The author's entry describes the current user.
                        ChatListItem friendChatListItem =new ChatListItem();
                        friendChatListItem.setLastMessage("Say Hello !");
                        friendChatListItem.setLastMessageTimestamp(String.valueOf(Calendar.getInstance().getTimeInMillis()));
                        friendChatListItem.setParticipantName(FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
                        friendChatListItem.setParticipantUID(FirebaseAuth.getInstance().getCurrentUser().getUid());
                        // With no profile photo, getPhotoUrl() returns null and toString() throws;
                        // the catch keeps the empty string.
                        String profilePic = "";
                        try {
                            profilePic = FirebaseAuth.getInstance().getCurrentUser().getPhotoUrl().toString();
                        }catch (Exception e){

                        }
                        friendChatListItem.setParticipantPhoto(profilePic);
                        // The email is lowercased here, while the entry for the author stores the
                        // post's email unchanged.
                        friendChatListItem.setParticipantEmail(FirebaseAuth.getInstance().getCurrentUser().getEmail().toLowerCase());

                    // Paths start at the database root and both go in one update, so neither
                    // user's entry is written without the other.
                    Map<String,Object> childUpdates = new HashMap<>();
                    childUpdates.put("/p2pchats/user-chat-list/"+FirebaseAuth.getInstance().getCurrentUser().getUid()+"/" + key, myChatListItem.toMap());
                    childUpdates.put("/p2pchats/user-chat-list/"+post.getAuthorFirebaseUID()+"/" + key, friendChatListItem.toMap());

                    // Captured now because the completion callback can run after onDetach has
                    // cleared expandedPostsConnect.
                    final AppUserApi appUserApi = expandedPostsConnect.getAppUserApi();
                    fireBaseRef.updateChildren(childUpdates, new DatabaseReference.CompletionListener() {
                        @Override
                        public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                            // The notify call is a blocking network request, so it runs off the
                            // main thread. It starts once the write finishes, and only if it
                            // succeeded.
                            if(databaseError!=null){
                                return;
                            }
                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... voids) {
                                    try {
                                        appUserApi.notifyFriendForChat(key, FirebaseAuth.getInstance().getCurrentUser().getUid(), post.getAuthorEmail()).execute();
                                    } catch (IOException e) {
                                    }
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void aVoid) {
                                    super.onPostExecute(aVoid);
                                }
                            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    });
                    // Runs straight after the write is issued, so the chat can open before either
                    // entry is stored; ChatActivity receives the same key.
                    Intent intent = new Intent(getActivity(),ChatActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("FIRE_CHAT", key);
                    bundle.putString("FRIEND_NAME",post.getAuthorName());
                    bundle.putString("FRIEND_UID",post.getAuthorFirebaseUID());
                    intent.putExtras(bundle);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());
                    } else {
                        startActivity(intent);
                    }
                }
            }

            // A failed or cancelled read is ignored, and no chat screen opens.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    @Override
    public void onStart(){
        super.onStart();
        // The flag defaults to true and is cleared before the tip is built, so the tip shows once
        // until the app's data is cleared.
        if(getActivity().getSharedPreferences("JFKPreferences", Context.MODE_PRIVATE).getBoolean("SHOW_CHAT_TIP", true)) {
            getActivity().getSharedPreferences("JFKPreferences", Context.MODE_PRIVATE).edit().putBoolean("SHOW_CHAT_TIP", false).apply();
            // Places the tip's end button at the bottom left with a 12 dp margin, which is 36 px
            // at a density of 3.0.
            RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lps.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            int margin = (int) (getResources().getDisplayMetrics().density * 12);
            lps.setMargins(margin, margin, margin, margin);

            // Highlights the chat button; a touch outside the highlight dismisses it.
            ShowcaseView sv = new ShowcaseView.Builder(getActivity())
                    .setStyle(R.style.CustomShowcaseTheme)
                    .setTarget(new ViewTarget(startChat))
                    .setContentTitle("Chat with Author")
                    .setContentText("Start a direct chat with the author of the post. Please avoid spam talk.")
                    .hideOnTouchOutside()
                    .replaceEndButton(R.layout.view_custom_button)
                    .build();
            sv.setButtonPosition(lps);
            sv.show();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_expanded_posts, menu);
        SharedPreferences isPostFavourites = getActivity().getSharedPreferences("FAVORITES", Context.MODE_PRIVATE);
        // Favourite state is read from the FAVORITES preferences under the post id as a string.
        // Item 0 of the inflated menu is taken to be the favourite item, shown filled when set and
        // outlined when not.
        if(isPostFavourites.getBoolean(post.getId().toString(),false)){
            menu.getItem(0).setIcon(R.drawable.ic_favorite_white_24px);
        }else{
            menu.getItem(0).setIcon(R.drawable.ic_favorite_border_white_24px);
        }
        this.menu = menu;
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case R.id.favourite:
                Log.v("FAVS","Onclick");
                SharedPreferences isPostFavourites = getActivity().getSharedPreferences("FAVORITES", Context.MODE_PRIVATE);
                // The cache is built on each tap under a fixed key with version 1 and no size
                // limit. In RAM, an entry's size is the byte length of its toString() text, and on
                // disk it uses the library's default serializer.
                DualCache<CollectionResponsePost> favouritesCache = new DualCacheBuilder<CollectionResponsePost>("favoritepostscachekey", 1, CollectionResponsePost.class)
                        .useReferenceInRam(Integer.MAX_VALUE, new SizeOf<CollectionResponsePost>() {
                            @Override
                            public int sizeOf(CollectionResponsePost object) {
                                return object.toString().getBytes().length;
                            }
                        })
                        .useDefaultSerializerInDisk(Integer.MAX_VALUE, true);
                // With nothing cached yet, the toggle starts from an empty list.
                CollectionResponsePost favs = favouritesCache.get("favoritepostscachekey");
                if(favs==null){
                    favs = new CollectionResponsePost();
                    favs.setItems(new ArrayList<Post>());
                }
                Log.v("FAVS", "Onclick boolen : " + isPostFavourites.getBoolean(post.getId().toString(), false));
                // A post not yet marked is flagged and added at the front of the cached list, so
                // newest favourites come first; otherwise it is unflagged and removed below.
                if(!isPostFavourites.getBoolean(post.getId().toString(),false)){
                    isPostFavourites.edit().putBoolean(post.getId().toString(),true).apply();
                    menu.getItem(0).setIcon(R.drawable.ic_favorite_white_24px);
                    List<Post> favPosts = favs.getItems();
                    favPosts.add(0, post);
                    favs.setItems(favPosts);
                    favouritesCache.put("favoritepostscachekey", favs);
                }else{
                    isPostFavourites.edit().putBoolean(post.getId().toString(),false).apply();
                    menu.getItem(0).setIcon(R.drawable.ic_favorite_border_white_24px);

                    // The list is rebuilt through a map keyed by post id, which drops this post
                    // and also collapses any entries with duplicate ids. HashMap order is
                    // unspecified, so the newest-first order may be lost: [C, B, A] with B removed
                    // can come back as [A, C].
                    HashMap<Long,Post> favHash = new HashMap<>();
                    for(Post p:favs.getItems()){
                        favHash.put(p.getId(),p);
                    }
                    if(favHash.containsKey(post.getId())){
                        favHash.remove(post.getId());
                    }
                    favs.setItems(new ArrayList<Post>(favHash.values()));
                    favouritesCache.put("favoritepostscachekey", favs);
                }
                break;
            case R.id.share:
                // The shareView layout is rendered to a bitmap and saved as <millis>.jpg under
                // Pictures/<app name>/Share in public storage. The file's Uri goes out with a
                // short text through an app chooser, and any failure while writing or starting it
                // is only printed.
                LinearLayout shareView = (LinearLayout) getView().findViewById(R.id.shareView);
                Bitmap toShare = getBitmapFromView(shareView);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_TEXT,
                        "Shared from "+getActivity().getResources().getString(R.string.app_name) + "\nTo download, visit https://app-download.example/get");
                File path = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), getResources().getString(R.string.app_name)+File.separator + "Share" + File.separator);
                // The result of mkdirs is ignored; a directory that already exists is fine.
                path.mkdirs();
                File file = new File(path, String.valueOf(Calendar.getInstance().getTimeInMillis()) + ".jpg");
                try {
                    file.createNewFile();
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        toShare.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        out.flush();
                    } finally {
                        out.close();
                    }
                    Uri output = Uri.fromFile(file);
                    intent.putExtra(Intent.EXTRA_STREAM, output);
                    Intent mailer = Intent.createChooser(intent, null);
                    startActivity(mailer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Logged whether or not the share intent actually started.
                Answers.getInstance().logShare(new ShareEvent().putContentName(post.getPostTitle()).putContentType("News")
                        .putContentId(post.getId().toString())
                );
                AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP)
                        .send(new HitBuilders.EventBuilder().setCategory("Share")
                                .setAction("Share Post")
                                .setLabel(post.getCategory() + ":" + post.getPostTitle())
                                        // A value associated with the action.  For example,
                                        // the number of points associated with an action like "Level Up".
                                .setValue(1)
                                        // Creates the event 'hit' from all of the preset values.
                                .build());
                break;
        }
        // Every item, handled or not, still goes to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume(){
        super.onResume();
        // Runs on every resume, so coming back to this screen logs another read of the post.
        Answers.getInstance().logContentView(new ContentViewEvent().putContentName(post.getPostTitle())
                .putContentType(post.getCategory())
                .putContentId(post.getId().toString())
        );
        AnalyticsTrackers.getInstance().get(AnalyticsTrackers.Target.APP)
                .send(new HitBuilders.EventBuilder().setCategory("Read Post")
                        .setAction(post.getCategory())
                                // A descriptive label for the event.
                        .setLabel(post.getPostTitle())
                                // A value associated with the action.  For example,
                                // the number of points associated with an action like "Level Up".
                        .setValue(1)
                                // Creates the event 'hit' from all of the preset values.
                        .build());
    }
}
