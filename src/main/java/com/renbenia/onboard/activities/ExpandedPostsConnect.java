/*
 * Callbacks the expanded posts activity offers its pages: toolbar title and colours, the API
 * client, post lookup and closing.
 */
package com.renbenia.onboard.activities;

import com.renbenia.onboard.backend.appUserApi.AppUserApi;
import com.renbenia.onboard.backend.appUserApi.model.Post;

public interface ExpandedPostsConnect {

    void setToolbarTitle(String title);
    void setToolbarColour(int[] colours);
    AppUserApi getAppUserApi();
    Post getPost(int position);
    void killActivity();
}
