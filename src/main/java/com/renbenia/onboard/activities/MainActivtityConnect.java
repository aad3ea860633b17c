package com.renbenia.onboard.activities;

import android.support.annotation.ColorInt;
import android.support.v4.app.Fragment;

import com.renbenia.onboard.backend.appAdminApi.AppAdminApi;
import com.renbenia.onboard.backend.appUserApi.AppUserApi;

/**
 * The hosting activity implements this so fragments can drive navigation, toolbar, progress and
 * the shared API clients.
 */
public interface MainActivtityConnect {

    void addFragment(Fragment fragment, boolean isRoot);

    void onUpwardNavigation();

    void showIntermediateProgress();
    void hideIntermediateProgress();

    void setToolbarTitle(String title);
    void setToolbarColour(@ColorInt int[] colourAttr);

    void refreshbackIcon();

    AppUserApi getAppUserApi();
    AppAdminApi getAppAdminApi();


}
