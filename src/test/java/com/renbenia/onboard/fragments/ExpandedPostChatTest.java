package com.renbenia.onboard.fragments;

import android.app.Activity;
import android.content.Intent;

import com.renbenia.onboard.AppTestCase;
import com.renbenia.onboard.R;
import com.renbenia.onboard.activities.ChatActivity;
import com.renbenia.onboard.activities.ExpandedPosts;
import com.renbenia.onboard.backend.appUserApi.model.AppUser;
import com.renbenia.onboard.fragments.datamodels.ChatListItem;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ExpandedPostChatTest extends AppTestCase {

    private static final String AUTHOR = "author@example.com";

    /** The author's device registered with the backend, and a post of theirs on the reader's board. */
    @Before
    public void openTheAuthorsPost() throws Exception {
        // The GCM instance ID registered here is the "to" address checked later on the
        // notification message.
        userApi(AUTHOR).register(new AppUser().setEmail(AUTHOR).setName("author").setFirebaseUID(uid(AUTHOR))
                .setGcmInstanceId("author-device")).execute();
        publish(AUTHOR, "Hello", "All Posts");
        openBoard(READER);
    }

    @Test
    public void startChatCreatesTheChatForBothNotifiesTheAuthorAndOpensIt() throws Exception {
        Intent chat = clickStartChat();

        String key = chat.getStringExtra("FIRE_CHAT");
        assertEquals("author", chat.getStringExtra("FRIEND_NAME"));
        assertEquals(uid(AUTHOR), chat.getStringExtra("FRIEND_UID"));
        Map<?, ?> mine = (Map<?, ?>) read("p2pchats/user-chat-list/" + uid(READER));
        // The reader had no chats before, so the only key in their list must be the new chat's.
        assertEquals(key, mine.keySet().iterator().next());
        assertEquals(uid(AUTHOR), ((Map<?, ?>) mine.get(key)).get("participantUID"));
        assertEquals(AUTHOR, ((Map<?, ?>) mine.get(key)).get("participantEmail"));
        Map<?, ?> theirs = (Map<?, ?>) read("p2pchats/user-chat-list/" + uid(AUTHOR) + "/" + key);
        assertEquals(uid(READER), theirs.get("participantUID"));
        assertEquals("reader", theirs.get("participantName"));
        waitFor("the author's notification", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !backend.messages().isEmpty();
            }
        });
        Map<String, String> message = backend.messages().get(0);
        assertEquals("author-device", message.get("to"));
        assertEquals("NEW_CHAT", message.get("MSG_TYPE"));
        assertEquals(key, message.get("CHAT_UID"));
        assertEquals(uid(READER), message.get("SENDER_UID"));
    }

    @Test
    public void anExistingChatWithTheAuthorIsReused() throws Exception {
        Map<String, Object> entry = new HashMap<>();
        // The stored UID is upper-cased, yet the test expects this entry to be reused, so the
        // match against the author's UID must ignore case.
        entry.put("participantUID", uid(AUTHOR).toUpperCase());
        FirebaseDatabase.getInstance().getReference().child("p2pchats/user-chat-list/" + uid(READER) + "/-old").setValue(entry);
        // An entry with no participantUID, read before the author's, is passed over.
        FirebaseDatabase.getInstance().getReference().child("p2pchats/user-chat-list/" + uid(READER) + "/-a")
                .setValue(new ChatListItem("Hi", "2", "someone", null, "", "someone@example.com").toMap());

        Intent chat = clickStartChat();

        assertEquals("-old", chat.getStringExtra("FIRE_CHAT"));
        assertEquals(uid(AUTHOR), chat.getStringExtra("FRIEND_UID"));
        // Still two entries for the reader and no list at all for the author: reusing a chat
        // writes nothing to either side.
        assertEquals(2, ((Map<?, ?>) read("p2pchats/user-chat-list/" + uid(READER))).size());
        assertNull(read("p2pchats/user-chat-list/" + uid(AUTHOR)));
        assertEquals(0, backend.messages().size());
    }

    @Test
    public void leavingBeforeTheChatListIsReadOpensNoChat() throws Exception {
        ActivityController<ExpandedPosts> posts = openPosts("All Posts");
        posts.get().findViewById(R.id.startChat).performClick();
        // The activity is destroyed before idle() lets the chat-list read complete, so any result
        // arrives after the activity is gone.
        posts.pause().stop().destroy();
        idle();

        assertNull(shadowOf(posts.get()).getNextStartedActivity());
    }

    /**
     * Opens the All Posts pages on their first post, which is the author's, and taps start chat.
     * The final idle() lets tasks still queued on the main looper run before the caller checks the
     * database and the backend.
     */
    private Intent clickStartChat() throws Exception {
        Activity posts = openPosts("All Posts").get();
        posts.findViewById(R.id.startChat).performClick();
        Intent chat = waitForStarted(posts, ChatActivity.class);
        idle();
        return chat;
    }
}
