/*
 * Holds one row of a chat list as a Firebase Realtime Database object: the latest message text and
 * its timestamp, plus the other participant's name, UID, photo and email, all kept as strings.
 * Firebase fills it through the no-argument constructor and setters. toMap gives the same six
 * values as a map for writing back. @IgnoreExtraProperties makes stored keys with no matching
 * property get skipped on read instead of causing an error.
 */
package com.renbenia.onboard.fragments.datamodels;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.HashMap;
import java.util.Map;

@IgnoreExtraProperties
public class ChatListItem {
    private String lastMessage;
    private String lastMessageTimestamp;
    private String participantName;
    private String participantUID;
    private String participantPhoto;
    private String participantEmail;

    /**
     * Firebase needs a public no-argument constructor to build the object before calling the
     * setters, so this must stay even though it is empty.
     */
    public ChatListItem() {

    }

    public ChatListItem(String lastMessage, String lastMessageTimestamp, String participantName, String participantUID,String participantPhoto,String participantEmail) {
        this.lastMessage = lastMessage;
        this.lastMessageTimestamp = lastMessageTimestamp;
        this.participantName = participantName;
        this.participantUID = participantUID;
        this.participantPhoto = participantPhoto;
        this.participantEmail = participantEmail;
    }

    @Exclude
    public Map<String, Object> toMap() {
        // The keys match the getter-derived property names, so a map written here reads back into
        // the same fields; null fields go in as null values rather than being left out.
        HashMap<String, Object> result = new HashMap<>();
        result.put("lastMessage", lastMessage);
        result.put("lastMessageTimestamp", lastMessageTimestamp);
        result.put("participantName", participantName);
        result.put("participantUID", participantUID);
        result.put("participantPhoto", participantPhoto);
        result.put("participantEmail", participantEmail);
        return result;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getLastMessageTimestamp() {
        return lastMessageTimestamp;
    }

    public void setLastMessageTimestamp(String lastMessageTimestamp) {
        this.lastMessageTimestamp = lastMessageTimestamp;
    }

    public String getParticipantName() {
        return participantName;
    }

    public void setParticipantName(String participantName) {
        this.participantName = participantName;
    }

    public String getParticipantUID() {
        return participantUID;
    }

    public void setParticipantUID(String participantUID) {
        this.participantUID = participantUID;
    }

    public String getParticipantPhoto() {
        return participantPhoto;
    }

    public void setParticipantPhoto(String participantPhoto) {
        this.participantPhoto = participantPhoto;
    }

    public String getParticipantEmail() {
        return participantEmail;
    }

    public void setParticipantEmail(String participantEmail) {
        this.participantEmail = participantEmail;
    }
}
