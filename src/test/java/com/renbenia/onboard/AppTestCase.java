/*
 * Base class for Robolectric tests that drive the real activities and services from start to
 * finish. startDevice launches BackendServer, passing it ADMIN, puts READER on the device and
 * initializes Firebase. stopDevice stops the server and clears singletons and the database.
 * Helpers sign in through SignInActivity, open screens and run queued services, polling the main
 * looper with waitFor because sign-in and HTTP finish on real background threads. Others call the
 * backend directly as any user, publish approved posts and polls, and read text out of view trees.
 */
package com.renbenia.onboard;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbenia.onboard.activities.ExpandedPosts;
import com.renbenia.onboard.activities.MainActivity;
import com.renbenia.onboard.activities.SignInActivity;
import com.renbenia.onboard.adminConsole.AdminConsole;
import com.renbenia.onboard.backend.appAdminApi.AppAdminApi;
import com.renbenia.onboard.backend.appUserApi.AppUserApi;
import com.renbenia.onboard.backend.appUserApi.model.CollectionResponsePost;
import com.renbenia.onboard.backend.appUserApi.model.Post;
import com.renbenia.onboard.gcm.MyGcmListenerService;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;
import com.vincentbrison.openlibraries.android.dualcache.lib.DualCache;
import com.vincentbrison.openlibraries.android.dualcache.lib.DualCacheBuilder;
import com.vincentbrison.openlibraries.android.dualcache.lib.SizeOf;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as the device would: the stand-in backend on the port of R.string.backend_url, a
 * Google account on the device, and the host's part (Firebase's init provider, started services)
 * done by hand, since Robolectric only records it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * These are the account names used for sign-in and bearer headers; ADMIN is also passed to
     * BackendServer and used for every approval.
     */
    protected static final String ADMIN = "admin@example.com";
    protected static final String READER = "reader@example.com";

    protected Application app;
    protected BackendServer backend;

    @Before
    public void startDevice() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The port is parsed from backend_url so that the app's client, which builds its root URL
        // from the same string, reaches this server; a URL with no explicit port yields -1.
        backend = BackendServer.start(Uri.parse(app.getString(R.string.backend_url)).getPort(), ADMIN);
        // Every test starts with READER as the device's Google account; signInAs replaces it.
        addAccount(READER);
        // Acquiring a client makes Robolectric create that provider, and creating it initializes
        // Firebase before any activity asks for it.
        app.getContentResolver().acquireContentProviderClient("com.renbenia.onboard.firebaseinitprovider");
    }

    /** Process-wide singletons outlive a test in Robolectric's sandbox; a new process has none. */
    @After
    public void stopDevice() throws Exception {
        backend.stop();
        // Picasso, EventBus and FirebaseAuth keep their instances in these private static fields;
        // nulling them makes the next test build fresh ones.
        setStatic(Picasso.class, "singleton", null);
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(com.google.firebase.auth.FirebaseAuth.class, "instance", null);
        // Writing null at the root erases everything the test stored, such as chats, before the
        // next test starts.
        FirebaseDatabase.getInstance().getReference().setValue(null);
    }

    protected void addAccount(String email) {
        shadowOf(AccountManager.get(app)).addAccount(new Account(email, "com.google"));
    }

    /** Signs in with the given account as the device's only Google account. */
    protected Intent signInAs(String email) throws Exception {
        shadowOf(AccountManager.get(app)).removeAllAccounts();
        addAccount(email);
        return signIn();
    }

    /** Signs in through the launcher screen and returns the intent that opens the board. */
    protected Intent signIn() throws Exception {
        // setup() runs create, start and resume, so the button exists; this expects no sign-in
        // earlier in the same test, since SETUP_COMPLETE would make onCreate open MainActivity
        // without inflating the button.
        Activity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        signIn.findViewById(R.id.signInButton).performClick();
        // The click only starts connect and the rest finishes on other threads, so waitForStarted
        // polls until MainActivity is started.
        return waitForStarted(signIn, MainActivity.class);
    }

    /** Signs in as the user, opens the board and lets DownloadPostsService run once. */
    protected ActivityController<MainActivity> openBoard(String email) throws Exception {
        // MainActivity is built from the exact intent that SignInActivity started.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, signInAs(email)).setup();
        // Robolectric only queues the services that MainActivity started during setup; they run
        // here, and idle then delivers anything they posted back to the main thread.
        runStartedServices();
        idle();
        return main;
    }

    /** Signs in as the admin and opens the admin console. */
    protected AdminConsole openConsole() throws Exception {
        signInAs(ADMIN);
        // The console is built directly, after sign-in has stored ADMIN's token and set the setup
        // flag.
        return Robolectric.buildActivity(AdminConsole.class).setup().get();
    }

    /** Opens ExpandedPosts at the first post of the tag, as a board's card does. */
    protected ActivityController<ExpandedPosts> openPosts(String tag) {
        return Robolectric.buildActivity(ExpandedPosts.class, new Intent(app, ExpandedPosts.class)
                .putExtra("POST_TAG", tag).putExtra("SELECTED_POST", 0)).setup();
    }

    /** The app's post-list cache with that id, built as the app builds it. */
    protected static DualCache<CollectionResponsePost> cache(String id) {
        // The cache has version 1 and Integer.MAX_VALUE limits for RAM and disk. sizeOf counts an
        // entry as the byte length of its toString(); for example, 300 ASCII characters count as
        // 300.
        return new DualCacheBuilder<>(id, 1, CollectionResponsePost.class)
                .useReferenceInRam(Integer.MAX_VALUE, new SizeOf<CollectionResponsePost>() {
                    @Override
                    public int sizeOf(CollectionResponsePost object) {
                        return object.toString().getBytes().length;
                    }
                }).useDefaultSerializerInDisk(Integer.MAX_VALUE, true);
    }

    protected static void idle() {
        // Runs every main-looper task that is due, including callbacks that background threads
        // have posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds: AsyncTasks and HTTP run on real threads. */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // The deadline is 15 seconds of wall-clock time; polling every 20 ms allows about 750
        // checks before the test fails.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Idling before each check lets results posted from background threads, such as
            // onPostExecute, run before the condition is tested.
            idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    protected static Intent waitForStarted(final Activity from, Class<? extends Activity> activity) throws Exception {
        // A one-element array lets the anonymous Callable pass the intent back out, because it can
        // capture only effectively final locals.
        final Intent[] started = new Intent[1];
        waitFor(activity.getSimpleName() + " to start", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity removes the intent it returns, so each started activity
                // is seen only once.
                started[0] = shadowOf(from).getNextStartedActivity();
                return started[0] != null;
            }
        });
        assertEquals(activity.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /**
     * Does the host's part for the services the app started: DownloadPostsService runs through its
     * worker thread, a GCM listener on its own; returns once each has stopped.
     */
    protected void runStartedServices() throws Exception {
        Intent intent;
        // The loop drains the queue; intents for any other service are consumed without running
        // that service.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            if (name.equals(DownloadPostsService.class.getName()) || name.equals(MyGcmListenerService.class.getName())) {
                // create() runs onCreate; onStartCommand is then called by hand with flags 0 and
                // start id 1.
                final Service service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create().get();
                service.onStartCommand(intent, 0, 1);
                waitFor(service.getClass().getSimpleName() + " to stop", new Callable<Boolean>() {
                    @Override
                    public Boolean call() {
                        // The service counts as finished once it stops itself; one that never does
                        // fails the test after 15 seconds.
                        return shadowOf(service).isStoppedBySelf();
                    }
                });
            }
        }
    }

    /** A user's own client, as another device signed in as that user would have it. */
    protected AppUserApi userApi(final String email) {
        // Uses a plain Java transport and Jackson instead of the app's Android ones, and sets no
        // application name.
        return new AppUserApi.Builder(new NetHttpTransport(), JacksonFactory.getDefaultInstance(), bearer(email))
                .setRootUrl(app.getString(R.string.backend_url) + "_ah/api/").build();
    }

    protected AppAdminApi adminApi(final String email) {
        return new AppAdminApi.Builder(new NetHttpTransport(), JacksonFactory.getDefaultInstance(), bearer(email))
                .setRootUrl(app.getString(R.string.backend_url) + "_ah/api/").build();
    }

    private static HttpRequestInitializer bearer(final String email) {
        return new HttpRequestInitializer() {
            @Override
            public void initialize(HttpRequest request) {
                // The Authorization header carries the raw email where the app sends a Google ID
                // token.
                request.setHeaders(new HttpHeaders().setAuthorization("Bearer " + email));
            }
        };
    }

    /** A post by the given author that an admin has approved, as the board shows it. */
    protected Post publish(String author, String title, String category) throws IOException {
        // The content is the title plus " body", so "Hello" gives "Hello body"; ADMIN's admin
        // client then approves the new post.
        Post post = userApi(author).newPost(new Post().setPostTitle(title).setPostContent(title + " body")
                .setCategory(category)).execute();
        adminApi(ADMIN).approvePost(post.getId()).execute();
        return post;
    }

    protected Post publishPoll(String title, String... candidates) throws IOException {
        // Polls are always created by ADMIN in "All Posts", with the candidates in the order
        // given.
        Post post = userApi(ADMIN).newPost(new Post().setPostTitle(title).setIsVotingPost(true)
                .setCategory("All Posts").setCandidateNames(Arrays.asList(candidates))).execute();
        adminApi(ADMIN).approvePost(post.getId()).execute();
        return post;
    }

    /** The texts of every TextView under the view, in layout order. */
    protected static List<String> texts(View view) {
        // Children are visited depth-first in index order; for example, a group holding TextView
        // "A", a group containing TextView "B", and TextView "C" gives [A, B, C].
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The first TextView under the view that shows the text, or null. */
    protected static View find(View view, String text) {
        // An exact, case-sensitive match on the whole text; the first match in depth-first order
        // wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays the list out on a phone's screen, so that it has rows to look at. */
    protected static RecyclerView layout(RecyclerView list) {
        // EXACTLY specs force a 1080 by 1920 size, so the RecyclerView lays out as many rows as
        // fit; a list that has not been laid out has no child rows to inspect.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The Firebase uid of a user, as the sign-in gives it. */
    protected static String uid(String email) {
        // nameUUIDFromBytes is deterministic, so a given email always maps to the same type 3 UUID
        // string, which a test can compute without signing in.
        return UUID.nameUUIDFromBytes(email.getBytes(Charset.forName("UTF-8"))).toString();
    }

    /** The value at the path in the Firebase stand-in, as its listeners get it. */
    protected static Object read(String path) {
        final Object[] value = new Object[1];
        // The listener fires once and then detaches; idle runs the delivery, and value[0] stays
        // null if nothing was delivered or the path holds no data.
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return value[0];
    }

    protected static void assertShows(View view, String text) {
        // The failure message lists every text found, so a mismatch shows what the view actually
        // held.
        assertTrue("Expected \"" + text + "\" in " + texts(view), texts(view).contains(text));
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        // setAccessible lets a private static field be written; callers pass null to drop a cached
        // singleton.
        field.setAccessible(true);
        field.set(null, value);
    }
}
