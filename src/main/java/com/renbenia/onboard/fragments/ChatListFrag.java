/*
 * Lists the signed-in user's chats from Firebase Realtime Database and opens ChatActivity for the
 * one tapped. onCreateView builds the view and a linear layout manager. Each onStart builds a new
 * query and adapter, and onStop calls the adapter's cleanup(). The query reads at most the last
 * fifty children under p2pchats/user-chat-list/<uid>, and each one is bound into a ChatHolder
 * showing the photo, name and last message.
 */
package com.renbenia.onboard.fragments;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbenia.onboard.R;
import com.renbenia.onboard.activities.ChatActivity;
import com.renbenia.onboard.activities.MainActivtityConnect;
import com.renbenia.onboard.fragments.datamodels.ChatListItem;
import com.renbenia.onboard.utils.firebase.FirebaseRecyclerAdapter;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;

/**
 * The host activity must implement MainActivtityConnect, since onAttach casts to it to set the
 * toolbar title.
 */
public class ChatListFrag extends Fragment {

    private MainActivtityConnect mainActivityConnect;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    /**
     * Assigned in onStart and read by the click handler to turn an adapter position into a
     * database key.
     */
    private FirebaseRecyclerAdapter<ChatListItem, ChatHolder> mRecyclerViewAdapter;
    private DatabaseReference mRef;

    public ChatListFrag() {

    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.mainActivityConnect = (MainActivtityConnect) activity;
        mainActivityConnect.setToolbarTitle("My Chats");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.mainActivityConnect = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.boardfragment, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.cardpostscontainer);

        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        // With reverse layout off, the first child of the query is at the top.
        mLayoutManager.setReverseLayout(false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // FirebaseAuth.getCurrentUser() returns null when nobody is signed in, so this needs a
        // signed-in user. The uid is followed by a "/" when building the child path.
        mRef = FirebaseDatabase.getInstance().getReference()
                .child("p2pchats")
                .child("user-chat-list")
                .child(FirebaseAuth.getInstance().getCurrentUser().getUid() + "/");

        // limitToLast(50) keeps the last fifty children in the query's order, which is by key when
        // no other order is set.
        Query lastFifty = mRef.limitToLast(50);
        mRecyclerViewAdapter = new FirebaseRecyclerAdapter<ChatListItem, ChatHolder>(
                ChatListItem.class, R.layout.item_chat_list,
                ChatHolder.class, lastFifty
        ) {
            @Override
            protected void populateViewHolder(final ChatHolder viewHolder, final ChatListItem chat, final int position) {
                // Exceptions thrown while starting the load fall back to the account icon here; a
                // load that fails later uses the same icon through error().
                try {
                    Picasso.with(getActivity()).load(chat.getParticipantPhoto()).
                            error(new IconicsDrawable(getActivity(), GoogleMaterial.Icon.gmd_account_circle)).into(viewHolder.profilePic);
                } catch (Exception e) {
                    viewHolder.profilePic.setImageDrawable(new IconicsDrawable(getActivity(), GoogleMaterial.Icon.gmd_account_circle));
                }
                viewHolder.name.setText(chat.getParticipantName());
                viewHolder.message.setText(chat.getLastMessage());
                viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), ChatActivity.class);
                        Bundle args = new Bundle();
                        // The chat node's key is looked up when the click happens, using the
                        // holder's current position, and passed as FIRE_CHAT together with the
                        // friend's uid and name.
                        args.putString("FIRE_CHAT", mRecyclerViewAdapter.getRef(viewHolder.getAdapterPosition()).getKey());
                        args.putString("FRIEND_UID", chat.getParticipantUID());
                        args.putString("FRIEND_NAME", chat.getParticipantName());
                        intent.putExtras(args);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation
                                    (getActivity()).toBundle());
                        } else {
                            startActivity(intent);
                        }
                    }
                });
            }
        };

        // After every insert the list scrolls toward its end, with the adapter's item count given
        // as the target position.
        mRecyclerViewAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                mLayoutManager.smoothScrollToPosition(mRecyclerView, null,
                        mRecyclerViewAdapter.getItemCount());
            }
        });
        // A new adapter is set on each onStart and replaces the one from the previous start.
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The null check is needed because the adapter field is only assigned in onStart.
        if(mRecyclerViewAdapter != null) {
            mRecyclerViewAdapter.cleanup();
        }
    }


    /**
     * Looks up the four views once per holder, so binding only sets their values; the ids must
     * exist in the item_chat_list layout that is passed together with this class.
     */
    public static class ChatHolder extends RecyclerView.ViewHolder {
        LinearLayout rootLayout;
        TextView name, message;
        ImageView profilePic;

        public ChatHolder(View itemView) {
            super(itemView);
            rootLayout = (LinearLayout)itemView.findViewById(R.id.chat_list_root);
            name = (TextView) itemView.findViewById(R.id.name);
            message = (TextView) itemView.findViewById(R.id.message);
            profilePic = (ImageView) itemView.findViewById(R.id.profileIcon);
        }
    }


}
