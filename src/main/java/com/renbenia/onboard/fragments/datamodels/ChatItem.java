/*
 * Data for one chat message that Firebase's mapper can read through the no-argument constructor
 * and the getter and setter pairs. It can be written either as the object itself or as the map
 * returned by toMap. All four fields are Strings, so every value is stored as text.
 */
package com.renbenia.onboard.fragments.datamodels;

import com.google.firebase.database.Exclude;
import com.google.firebase.database.IgnoreExtraProperties;

import java.util.HashMap;
import java.util.Map;

/**
 * One chat message, stored under p2pchats/messages/<chatUID>/<pushKey>. Properties in the stored
 * data that have no matching field here are ignored when a snapshot is read into this class.
 */
@IgnoreExtraProperties
public class ChatItem {
    private String message;
    private String name;
    private String senderUID;
    private String timestamp;

    /**
     * Firebase needs this no-argument constructor to build instances when reading from the
     * database.
     */
    public ChatItem() {

    }

    /**
     * Used when composing a message to send; reading from the database goes through the empty
     * constructor and the setters.
     */
    public ChatItem(String message, String name, String senderUID, String timestamp) {
        this.message = message;
        this.name = name;
        this.senderUID = senderUID;
        this.timestamp = timestamp;
    }

    /**
     * Excluded so the database mapper never treats this method as a stored property.
     */
    @Exclude
    public Map<String, Object> toMap() {
        // Keys match the getter names, so a write through this map produces the same fields as
        // writing the object itself. The timestamp is stored as a String of epoch milliseconds.
        HashMap<String, Object> result = new HashMap<>();
        // A null field still gets its key in the map, with a null value.
        result.put("message", message);
        result.put("name", name);
        result.put("senderUID", senderUID);
        result.put("timestamp", timestamp);
        return result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSenderUID() {
        return senderUID;
    }

    public void setSenderUID(String senderUID) {
        this.senderUID = senderUID;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
