/*
 * Checks the backend calls the other tests do not reach. The user and admin clients that
 * MainActivity builds for a signed-in admin edit, feature and unfeature a post and send a test
 * push. A HypervisorApi client built here adds and deletes an admin. Each change is read back
 * through the user client or the admin list rather than taken from the call's reply.
 */
package com.renbenia.onboard.backend;

import com.renbenia.onboard.AppTestCase;
import com.renbenia.onboard.R;
import com.renbenia.onboard.activities.MainActivity;
import com.renbenia.onboard.backend.appAdminApi.AppAdminApi;
import com.renbenia.onboard.backend.appUserApi.AppUserApi;
import com.renbenia.onboard.backend.appUserApi.model.Post;
import com.renbenia.onboard.backend.hypervisorApi.HypervisorApi;
import com.renbenia.onboard.backend.hypervisorApi.model.Admin;
import com.renbenia.onboard.utils.TokenUtil;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.extensions.android.json.AndroidJsonFactory;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BackendClientsTest extends AppTestCase {

    @Test
    public void theClientsOtherCallsReachTheBackendAsTheSignedInAdmin() throws Exception {
        // The clients come from the activity, so the test also covers how MainActivity builds and
        // authorises them.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signInAs(ADMIN)).setup().get();
        AppUserApi user = main.getAppUserApi();
        AppAdminApi admin = main.getAppAdminApi();
        long id = publish(READER, "Old title", "All Posts").getId();

        // One edit request sets title, content and photo together; the reads below check that each
        // field arrived.
        admin.editPost(id).setTitle("New title").setContent("New body").setPhotoURL("http://host/p.jpg").execute();
        admin.featurePost(id).execute();
        Post post = user.getPost(id).execute();
        assertEquals("New title", post.getPostTitle());
        assertEquals("New body", post.getPostContent());
        assertEquals("http://host/p.jpg", post.getPhotoUrl());
        assertTrue(post.getIsFeatured());
        admin.unFeaturePost(id).execute();
        assertFalse(user.getPost(id).execute().getIsFeatured());

        admin.testPush(new com.renbenia.onboard.backend.appAdminApi.model.Post()
                .setPostTitle("Test").setPostContent("Hello")).execute();
        // Index 0 is the test push, since nothing earlier in this test sends a message.
        Map<String, String> message = backend.messages().get(0);
        assertEquals("/topics/AdminMessage", message.get("to"));
        assertEquals("Hello", message.get("POST_TEXT"));

        // The initializer runs for each request, so the Bearer header always carries TokenUtil's
        // current token. The root URL is the backend URL plus _ah/api/.
        HypervisorApi hypervisor = new HypervisorApi.Builder(AndroidHttp.newCompatibleTransport(),
                new AndroidJsonFactory(), new HttpRequestInitializer() {
            @Override
            public void initialize(HttpRequest request) {
                request.setHeaders(new HttpHeaders().setAuthorization("Bearer " + TokenUtil.getInstance().getToken()));
            }
        }).setRootUrl(app.getString(R.string.backend_url) + "_ah/api/").build();
        Admin added = hypervisor.addAdmin(new Admin().setEmail(READER)).execute();
        // The added admin must follow the signed-in one, so the backend must keep admins in
        // insertion order.
        assertEquals(Arrays.asList(ADMIN, READER), emails(hypervisor));
        hypervisor.deleteAdmin(added.getId()).execute();
        assertEquals(Arrays.asList(ADMIN), emails(hypervisor));
    }

    private static List<String> emails(HypervisorApi hypervisor) throws Exception {
        // Emails are collected in the order the backend returns them, so the comparisons also
        // check order.
        List<String> emails = new ArrayList<>();
        for (Admin admin : hypervisor.getAdmins().execute().getItems()) {
            emails.add(admin.getEmail());
        }
        return emails;
    }
}
