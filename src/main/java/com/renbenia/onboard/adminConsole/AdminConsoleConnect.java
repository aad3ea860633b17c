/*
 * Methods that AdminConsole provides and its fragments call on their host to switch screens, reach
 * the API client, show progress, set the title and navigate up.
 */
package com.renbenia.onboard.adminConsole;

import android.support.v4.app.Fragment;

import com.renbenia.onboard.backend.appAdminApi.AppAdminApi;

interface AdminConsoleConnect {
    void addFragment(Fragment fragment, boolean isRoot);
    AppAdminApi getAppAdminApi();
    void showIntermediateProgress();
    void hideIntermediateProgress();
    void refreshbackIcon();
    void setToolbarTitle(String title);
    void onUpwardNavigation();
}
