/*
 * Tests the one-to-one chat screen against the database and backend provided by the test case.
 * Setup writes a chat-list entry for each user and 51 alternating messages under one chat key. It
 * then opens ChatActivity with that key and the friend's name and uid as extras. Each test checks
 * the screen, the database at fixed paths and the notifications the backend recorded, so the tests
 * depend on the paths and field names the activity writes, such as lastMessage and senderUID.
 */
package com.renbenia.onboard.activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.renbenia.onboard.AppTestCase;
import com.renbenia.onboard.R;
import com.renbenia.onboard.backend.appUserApi.model.AppUser;
import com.renbenia.onboard.fragments.datamodels.ChatItem;
import com.renbenia.onboard.fragments.datamodels.ChatListItem;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatActivityTest extends AppTestCase {

    private static final String FRIEND = "author@example.com";

    /**
     * The root reference; every path below is written and later read relative to it.
     */
    private final DatabaseReference db = FirebaseDatabase.getInstance().getReference();
    private ChatActivity chat;

    /** The reader signed in, in a chat with a registered friend (as ExpandedPost makes it) holding 51 messages. */
    @Before
    public void openTheChat() throws Exception {
        signIn();
        // The friend is registered with a device id so that a sent message has a device to notify;
        // the send test expects this id in the notification's to field.
        userApi(FRIEND).register(new AppUser().setEmail(FRIEND).setName("author").setFirebaseUID(uid(FRIEND))
                .setGcmInstanceId("author-device")).execute();
        // Each user gets their own entry under their uid with the same chat key, pointing at the
        // other user; deleting the chat has to remove both entries.
        db.child("p2pchats/user-chat-list/" + uid(READER) + "/-chat")
                .setValue(new ChatListItem("Say Hello !", "1", "author", uid(FRIEND), "", FRIEND).toMap());
        db.child("p2pchats/user-chat-list/" + uid(FRIEND) + "/-chat")
                .setValue(new ChatListItem("Say Hello !", "1", "reader", uid(READER), "", READER).toMap());
        // i runs from 0 to 50 inclusive, giving 51 messages; even-numbered ones come from the
        // reader and odd-numbered ones from the friend.
        for (int i = 0; i <= 50; i++) {
            String sender = i % 2 == 0 ? uid(READER) : uid(FRIEND);
            db.child("p2pchats/messages/-chat").push().setValue(new ChatItem("message " + i, "", sender, "1000").toMap());
        }
        // The activity finds the chat through the FIRE_CHAT extra, so it must be the same key
        // written above.
        chat = Robolectric.buildActivity(ChatActivity.class, new Intent(app, ChatActivity.class).putExtra("FIRE_CHAT", "-chat")
                .putExtra("FRIEND_NAME", "author").putExtra("FRIEND_UID", uid(FRIEND))).setup().get();
        idle();
    }

    @Test
    public void showsTheLastFiftyMessagesAsSentOrReceived() {
        RecyclerView messages = (RecyclerView) chat.findViewById(R.id.messagesList);
        // Only 50 of the 51 messages are shown, and message 0 is the one left out, since position
        // 0 below holds message 1.
        assertEquals(50, messages.getAdapter().getItemCount());
        messages.scrollToPosition(0);
        // RecyclerView creates view holders only after it is measured and laid out, so it gets an
        // explicit size here; without this, findViewHolderForAdapterPosition returns null.
        messages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        messages.layout(0, 0, 1080, 1920);

        View received = messages.findViewHolderForAdapterPosition(0).itemView;
        // Message 1 has an odd number, so the friend sent it: a received message shows the left
        // arrow, and the reader's own messages show the right one.
        assertShows(received, "message 1");
        assertEquals(View.VISIBLE, received.findViewById(R.id.left_arrow).getVisibility());
        assertEquals(View.GONE, received.findViewById(R.id.right_arrow).getVisibility());
        View sent = messages.findViewHolderForAdapterPosition(1).itemView;
        assertShows(sent, "message 2");
        assertEquals(View.GONE, sent.findViewById(R.id.left_arrow).getVisibility());
        assertEquals(View.VISIBLE, sent.findViewById(R.id.right_arrow).getVisibility());
    }

    @Test
    public void sendWritesTheMessageForBothAndNotifiesTheFriend() throws Exception {
        EditText text = (EditText) chat.findViewById(R.id.messageEdit);
        // A send with the field still empty must add nothing, so the count stays at 51.
        chat.findViewById(R.id.sendButton).performClick();
        idle();
        assertEquals(51, ((Map<?, ?>) read("p2pchats/messages/-chat")).size());

        text.setText("Hi there");
        chat.findViewById(R.id.sendButton).performClick();

        // Sending finishes asynchronously, so the test waits until the backend has recorded a
        // notification before reading the database back.
        waitFor("the friend's notification", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !backend.messages().isEmpty();
            }
        });
        Map<?, ?> all = (Map<?, ?>) read("p2pchats/messages/-chat");
        // The newest message is taken as the last value of the map read back, which relies on
        // read() keeping the push keys' order.
        Map<?, ?> last = (Map<?, ?>) new ArrayList<Object>(all.values()).get(all.size() - 1);
        assertEquals(52, all.size());
        assertEquals("Hi there", last.get("message"));
        assertEquals(uid(READER), last.get("senderUID"));
        assertEquals("Hi there", read("p2pchats/user-chat-list/" + uid(READER) + "/-chat/lastMessage"));
        assertEquals("Hi there", read("p2pchats/user-chat-list/" + uid(FRIEND) + "/-chat/lastMessage"));
        // A successful send clears the input field.
        assertEquals("", text.getText().toString());
        Map<String, String> message = backend.messages().get(0);
        // Exactly one notification is expected, so the earlier empty send must not have produced
        // one.
        assertEquals(1, backend.messages().size());
        assertEquals("author-device", message.get("to"));
        assertEquals("NEW_MESSAGE", message.get("MSG_TYPE"));
        assertEquals("-chat", message.get("CHAT_UID"));
        assertEquals("Hi there", message.get("MESSAGE"));
    }

    @Test
    public void deleteChatRemovesItForBothAndCloses() {
        shadowOf(chat).clickMenuItem(R.id.deleteChat);
        idle();

        // A null p2pchats root means both chat-list entries and all messages were removed, since
        // setup wrote nothing else under it.
        assertNull(read("p2pchats"));
        assertTrue(chat.isFinishing());
    }
}
