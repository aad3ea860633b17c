/*
 * Drives the main screen in Robolectric to test the chat list. A chat-list entry is written for
 * the signed-in reader under p2pchats/user-chat-list, and the drawer is switched to its third
 * item. The list then shows the entry as one row. That row must keep its content when a second
 * entry that sorts before it arrives. A click on the row must start ChatActivity with the chat
 * key, the friend's UID and the friend's name. The RecyclerView is measured and laid out by hand
 * so that it has child views to inspect.
 */
package com.renbenia.onboard.fragments;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renbenia.onboard.AppTestCase;
import com.renbenia.onboard.R;
import com.renbenia.onboard.activities.ChatActivity;
import com.renbenia.onboard.activities.MainActivity;
import com.renbenia.onboard.fragments.datamodels.ChatListItem;
import com.google.firebase.database.FirebaseDatabase;
import com.mikepenz.materialdrawer.Drawer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.UUID;

import static org.junit.Assert.assertEquals;

public class ChatListFragTest extends AppTestCase {

    @Test
    public void theChatsItemListsTheChatsAndARowOpensItsChat() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn()).setup().get();
        // The friend UID is a name-based (version 3) UUID of the author's email, the same value
        // later expected back as FRIEND_UID.
        String friend = UUID.nameUUIDFromBytes("author@example.com".getBytes(Charset.forName("UTF-8"))).toString();
        FirebaseDatabase.getInstance().getReference().child("p2pchats/user-chat-list/"
                + UUID.nameUUIDFromBytes(READER.getBytes(Charset.forName("UTF-8"))) + "/-chat")
                .setValue(new ChatListItem("See you", "1", "author", friend, "", "author@example.com").toMap());

        // The drawer field is private, so it is read by reflection. setSelection(3, true) also
        // fires the item's click handling as a tap would, and idle() lets the fragment swap and
        // the database callbacks run.
        Field drawer = MainActivity.class.getDeclaredField("drawer");
        drawer.setAccessible(true);
        ((Drawer) drawer.get(main)).setSelection(3, true);
        idle();

        ChatListFrag chats = (ChatListFrag) main.getSupportFragmentManager().findFragmentById(R.id.MainActivityFragmentContainer);
        RecyclerView list = (RecyclerView) chats.getView().findViewById(R.id.cardpostscontainer);
        // Without an exact 1080x1920 measure and layout pass, the RecyclerView creates no children
        // in the test and getChildCount would be 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getChildCount());
        assertShows(list.getChildAt(0), "author");
        assertShows(list.getChildAt(0), "See you");
        // A chat whose key sorts first comes in and shifts the row down without binding it again.
        FirebaseDatabase.getInstance().getReference().child("p2pchats/user-chat-list/" + uid(READER) + "/-a")
                .setValue(new ChatListItem("Hi", "2", "other", uid("other@example.com"), "", "other@example.com").toMap());
        idle();
        // Position 1, not 0: the key "-a" sorts ahead of "-chat", so the original row is now
        // second.
        View row = layout(list).findViewHolderForAdapterPosition(1).itemView;
        assertShows(row, "See you");

        row.performClick();

        Intent chat = waitForStarted(main, ChatActivity.class);
        // FIRE_CHAT carries the database key of the entry, not any of its fields.
        assertEquals("-chat", chat.getStringExtra("FIRE_CHAT"));
        assertEquals(friend, chat.getStringExtra("FRIEND_UID"));
        assertEquals("author", chat.getStringExtra("FRIEND_NAME"));
    }
}
