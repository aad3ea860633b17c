/*
 * Fetches the full post list and the backend's data version in the background, stores the list in
 * a memory-and-disk cache and the version timestamp in preferences, then broadcasts the posts over
 * EventBus. An authenticated API client is built lazily and reused, and each request carries the
 * current token. Work runs on the IntentService worker thread, one intent at a time.
 */
package com.renbenia.onboard;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.renbenia.onboard.backend.appUserApi.AppUserApi;
import com.renbenia.onboard.backend.appUserApi.model.CollectionResponsePost;
import com.renbenia.onboard.eventbus.PostsUpdate;
import com.renbenia.onboard.utils.TokenUtil;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.extensions.android.json.AndroidJsonFactory;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.vincentbrison.openlibraries.android.dualcache.lib.DualCache;
import com.vincentbrison.openlibraries.android.dualcache.lib.DualCacheBuilder;
import com.vincentbrison.openlibraries.android.dualcache.lib.SizeOf;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class DownloadPostsService extends IntentService {
    private AppUserApi appUserApi = null;

    public DownloadPostsService() {
        super("DownloadPostsService");
    }

    /**
     * Builds the client on the first call only; the initializer runs for every request, so a token
     * refreshed in TokenUtil is picked up without rebuilding.
     */
    private AppUserApi getAppUserApi() {
        if (appUserApi == null) {  // Only do this once
            AppUserApi.Builder builder = new AppUserApi.Builder(AndroidHttp.newCompatibleTransport(),
                    new AndroidJsonFactory(), new HttpRequestInitializer() {
                @Override
                public void initialize(HttpRequest httpRequest) throws IOException {
                    httpRequest.setHeaders(new HttpHeaders().setAuthorization("Bearer " + TokenUtil.getInstance().getToken()));
                }
            })
                    .setApplicationName(getString(R.string.app_name))
            .setRootUrl(getString(R.string.backend_url) + "_ah/api/");

            appUserApi = builder.build();
        }

        return appUserApi;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.i("DownloadPostsService", "Started Service");
        // A fresh cache handle is opened for each intent with app version 1; the RAM size of an
        // entry is estimated as the byte length of its toString text, under a limit of
        // Integer.MAX_VALUE.
        DualCache<CollectionResponsePost> responsePostDualCache = new DualCacheBuilder<>(Constants.cacheName, 1, CollectionResponsePost.class)
                .useReferenceInRam(Integer.MAX_VALUE, new SizeOf<CollectionResponsePost>() {
                    @Override
                    public int sizeOf(CollectionResponsePost data) {
                        return data.toString().getBytes().length;
                    }
                }).useDefaultSerializerInDisk(Integer.MAX_VALUE, true);
        // Any failure is logged: no event is posted, and whatever was cached before stays as it
        // was.
        try {
            CollectionResponsePost responsePostCollection = getAppUserApi().getPosts().execute();
            Log.v("DownloadPostsService", "Cached Posts");

            // Both calls must succeed before anything is written: if the version call throws, the
            // new post list is not cached.
            Long lastUpdateTimeStamp = getAppUserApi().getDataVersion().execute().getUpdateTimeStamp();
            /* put it into the cache */
            responsePostDualCache.put(Constants.postListCacheKey, responsePostCollection);
            SharedPreferences preferences = getSharedPreferences(Constants.savedSettings, MODE_PRIVATE);
            // A null timestamp would fail when unboxed here, after the cache write above has
            // already happened; the catch below logs it and no event is sent.
            preferences.edit().putLong(Constants.lastUpdateTimeStamp, lastUpdateTimeStamp).apply();

            PostsUpdate postsUpdate = new PostsUpdate();
            // A response without an items list still updates the cache and the timestamp but sends
            // no event.
            if (responsePostCollection != null && responsePostCollection.getItems() != null) {
                postsUpdate.posts = responsePostCollection.getItems();
                EventBus.getDefault().post(postsUpdate);
            }
        } catch (Exception e) {
            Log.e("DownloadPostsService", "Could not download the posts", e);
        }
    }
}
