/*
 * Holds the shared string keys and fixed values the app passes around: intent extra names, the
 * SharedPreferences file name and its keys, cache names and keys, messaging topic names and the
 * news tag labels. Nothing here is computed, so renaming a value changes what is written to, and
 * read back from, preferences, caches and intents.
 */
package com.renbenia.onboard;

public class Constants {

    public static final String postImageUrl = "POST_IMAGE";
    /**
     * Name of the private SharedPreferences file that DownloadPostsService and Global both open;
     * changing it hides every value stored under the old name.
     */
    public static final String savedSettings = "JFKPreferences";
    public static final String selectedPost = "SELECTED_POST";
    public static final String setupComplete = "SETUP_COMPLETE";

    public static final String postId = "POST_ID";
    public static final String postTitle = "POST_TITLE";
    public static final String postBody = "POST_BODY";
    public static final String authorName = "AUTHOR_NAME";
    public static final String timeStamp = "TIMESTAMP";
    public static final String postTag = "POST_TAG";
    public static final String boardTag = "BOARD_TAG";

    /**
     * Key for the long update timestamp that the posts service stores after each successful
     * download.
     */
    public static final String lastUpdateTimeStamp = "TIME_STAMP_KEY";
    public static final String bootCount = "BOOT_COUNT";

    public static final String isUserAdmin = "IS_USER_ADMIN";
    public static final String isAcceptList = "IS_ACCEPT_LIST";
    public static final String voteCountList = "VOTE_COUNT";
    public static final String candidateList = "CANDIDATE_LIST";
    public static final String position = "POSITION";

    public static final String gcmInstanceIdPref = "GCM_INSTANCE_ID";
    public static final String[] GCM_TOPICS = {"AndroidNewPost", "AdminMessage"};

    public static final String allPosts = "All Posts";
    /**
     * Key under which the downloaded post collection is kept in the cache named by cacheName.
     */
    public static final String postListCacheKey = "postlistcache";
    public static final String myPostListCacheKey = "mypostcachekey";
    public static final String favoritePostsCacheKey = "favoritepostscachekey";
    public static final int EMPTY_VIEW = 12345;

    public static final String userHasDp = "USER_HAS_DP";

    /**
     * The first label matches allPosts.
     */
    public static final String NEWS_TAGS[] = {"All Posts","National","International","Education","Technology","Sports","Business","Entertainment"};
    /**
     * Cache name passed to DualCacheBuilder; a different name opens a separate, empty cache.
     */
    public static final String cacheName = "NEWS_CACHE";

    public static final String firebaseFriendUID = "FRIEND_UID";
    public static final String firebaseChatId = "FIRE_CHAT";

    public static final String firebaseFriendName = "FRIEND_NAME";
    public static final String ANDROID_AUDIENCE = "server:client_id:" + "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com";

    public static final String emailPref = "EMAIL";
    public static final String namePref = "NAME";
    public static final String tokenPref = "TOKEN";
    public static final String profilePicPref = "PROFILE_PIC";

    public static final String favoritesSharedPref = "FAVORITES";
}
