package com.renbenia.onboard.eventbus;

import com.renbenia.onboard.backend.appUserApi.model.Post;

import java.util.List;

/**
 * Simple class for events
 */
public class PostsUpdate {

    /**
     * BoardFragment ignores events whose list is null or empty.
     */
    public List<Post> posts;

}
