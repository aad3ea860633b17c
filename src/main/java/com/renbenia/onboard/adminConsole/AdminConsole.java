/*
 * Hosts the admin console: a toolbar, a floating action menu that opens the new-post and new-poll
 * screens, a progress wheel, and one fragment container controlled through the AdminConsoleConnect
 * methods. On a fresh start onCreate shows the review queue as the root screen. It also starts
 * SetUpDrawer, which downloads the cached profile picture off the main thread, prepares the
 * account header and drawer, and attaches the drawer back on the main thread. Drawer items replace
 * the root screen with the review queue or an accepted or rejected list. A back-stack listener
 * switches the toolbar between the drawer icon and an up arrow, and getAppAdminApi lazily builds
 * one API client shared by the fragments.
 */
package com.renbenia.onboard.adminConsole;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;

import com.renbenia.onboard.R;
import com.renbenia.onboard.activities.NewPoll;
import com.renbenia.onboard.activities.NewPost;
import com.renbenia.onboard.backend.appAdminApi.AppAdminApi;
import com.renbenia.onboard.utils.TokenUtil;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.extensions.android.json.AndroidJsonFactory;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.FontAwesome;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.accountswitcher.AccountHeader;
import com.mikepenz.materialdrawer.accountswitcher.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.squareup.picasso.Picasso;

import java.io.IOException;

public class AdminConsole extends AppCompatActivity implements AdminConsoleConnect{

    /**
     * Built on the first getAppAdminApi call and reused for every later caller in this activity
     * instance.
     */
    private AppAdminApi appAdminApi;
    private Toolbar toolbar;
    private FloatingActionsMenu menu;
    private FragmentManager fragmentManager;
    private IProfile profile;
    /**
     * Kept so onDestroy can cancel it.
     */
    private SetUpDrawer setUpDrawerTask;
    private ProgressWheel progressWheel;
    private AccountHeader headerResult = null;
    /**
     * Null until SetUpDrawer's onPostExecute runs; refreshbackIcon does nothing while it is null.
     */
    private Drawer drawer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_console);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //noinspection ConstantConditions
        getSupportActionBar().setTitle("Admin Console");

        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
            // Every back-stack change, including the pops addFragment makes for a root screen,
            // updates the toolbar icon.
            fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
                @Override
                public void onBackStackChanged() {
                    refreshbackIcon();
                }
            });
        }

        progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        // Starts fully transparent; showIntermediateProgress and hideIntermediateProgress fade its
        // alpha rather than changing its visibility.
        progressWheel.setAlpha(0);

        menu = (FloatingActionsMenu) findViewById(R.id.multiple_actions);
        final FloatingActionButton newPost = new FloatingActionButton(this);
        newPost.setTitle("New Post");
        newPost.setColorNormal(Color.parseColor("#474fe6"));
        newPost.setColorPressed(Color.parseColor("#343aa8"));
        newPost.setIconDrawable(
                new IconicsDrawable(this, FontAwesome.Icon.faw_pencil_square_o).color(Color.WHITE).sizeDp(24));
        newPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AdminConsole.this, NewPost.class);

                // Scene transition options exist only from Lollipop; older versions start the
                // activity without them.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(AdminConsole.this).toBundle());
                } else {
                    startActivity(intent);
                }
            }
        });
        menu.addButton(newPost);

        final FloatingActionButton newVote = new FloatingActionButton(this);
        newVote.setTitle("New Poll");
        newVote.setColorNormal(Color.parseColor("#474fe6"));
        newVote.setColorPressed(Color.parseColor("#343aa8"));
        newVote.setIconDrawable(
                new IconicsDrawable(this, FontAwesome.Icon.faw_pie_chart).color(Color.WHITE).sizeDp(24));
        newVote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AdminConsole.this, NewPoll.class);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(AdminConsole.this).toBundle());
                } else {
                    startActivity(intent);
                }
            }
        });
        menu.addButton(newVote);

        // The menu starts 100 pixels lower and transparent, then slides up while fading in over
        // one second.
        menu.setAlpha(0f);
        menu.setTranslationY(100);
        menu.animate()
                .setDuration(1000)
                .translationY(0)
                .alpha(1f)
                .setInterpolator(new DecelerateInterpolator())
                .start();

        // After a recreation the FragmentManager restores the shown fragment and its back stack
        // itself, so the root screen is added only on a fresh start.
        if (savedInstanceState == null) {
            ReviewQueueFrag reviewQueueFrag = new ReviewQueueFrag();
            addFragment(reviewQueueFrag, true);
        }

        // The drawer is prepared in the background because the profile picture download blocks.
        // drawer stays null until onPostExecute, which does not run once onDestroy cancels the task.
        setUpDrawerTask = new SetUpDrawer(this, savedInstanceState);
        setUpDrawerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The drawer is not built on a destroyed activity.
        setUpDrawerTask.cancel(true);
    }

    @Override
    public void addFragment(Fragment fragment, boolean isRoot) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // A root screen first clears the whole back stack: popping up to and including entry 0
        // removes every entry, so with two entries both go. Then it replaces the container without
        // a back entry, so Back does not return to the previous screen.
        if (isRoot) {
            if (fragmentManager.getBackStackEntryCount() > 0) {
                FragmentManager.BackStackEntry first = fragmentManager.getBackStackEntryAt(0);
                fragmentManager.popBackStack(first.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }

            fragmentTransaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.fade_out);
        } else {
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
            // Non-root screens are recorded on the back stack, so onUpwardNavigation or Back
            // returns to the previous screen with the reverse animations.
            fragmentTransaction.addToBackStack(fragment.getTag());
        }
        // Each fragment is tagged with its full class name.
        fragmentTransaction.replace(R.id.AdminConsoleFragContainer, fragment, fragment.getClass().getName());
        // commit() applies the change on a later pass of the main thread; calling it after the
        // activity saved its state throws IllegalStateException.
        fragmentTransaction.commit();
    }

    @Override
    public void onUpwardNavigation() {
        // Pops the top entry; with an empty back stack nothing changes.
        fragmentManager.popBackStack();
    }

    @Override
    public void showIntermediateProgress() {
        // progressWheel is null only before onCreate looks it up, so early calls are ignored.
        if (progressWheel != null) {
            progressWheel.spin();
            progressWheel
                    .animate()
                    .alpha(1)
                    .start();
        }
    }

    @Override
    public void hideIntermediateProgress() {
        if (progressWheel != null) {
            progressWheel.stopSpinning();
            progressWheel
                    .animate()
                    .alpha(0)
                    .start();
        }
    }

    @Override
    public void setToolbarTitle(String title) {
        // The action bar exists only after setSupportActionBar in onCreate; without one the title
        // is not set.
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(title);
    }

    @Override
    public AppAdminApi getAppAdminApi() {
        // Later calls return the same client, so every fragment shares one transport and JSON
        // factory.
        if(appAdminApi == null) {
            AppAdminApi.Builder builder = new AppAdminApi.Builder(
                    AndroidHttp.newCompatibleTransport(),
                    new AndroidJsonFactory(),
                    new HttpRequestInitializer() {
                        @Override
                        public void initialize(HttpRequest request) throws IOException {
                            // Runs for each request, so the token is read from TokenUtil when the
                            // request is sent and a new token is used without rebuilding the
                            // client.
                            request.setHeaders(new HttpHeaders().setAuthorization("Bearer " + TokenUtil.getInstance().getToken()));
                        }
                    });

            // "_ah/api/" is appended straight after backend_url, so that string needs a trailing
            // slash for the root URL to form correctly.
            builder.setApplicationName(getString(R.string.app_name)).setRootUrl(getString(R.string.backend_url) + "_ah/api/");
            appAdminApi = builder.build();
        }
        return appAdminApi;
    }

    @Override
    public void refreshbackIcon() {
        // With any back-stack entry the drawer indicator is replaced by an up arrow; with none the
        // indicator comes back and the up arrow is hidden.
        if (drawer != null && getSupportActionBar() != null) {
            if (fragmentManager.getBackStackEntryCount() > 0) {
                drawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(false);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            } else {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                drawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(true);
            }
        }
    }

    /**
     * Holds what doInBackground prepares until onPostExecute attaches the drawer on the main
     * thread.
     */
    private class SetUpDrawer extends AsyncTask<Void, Void, Void> {

        private Context context;
        private Bitmap profilePic = null;
        private Bundle savedInstanceState;
        private DrawerBuilder drawerBuilder;
        private SharedPreferences sharedPreferences;

        /**
         * Keeps the restored state so the header and drawer can restore their own state from it.
         */
        SetUpDrawer(Context c, Bundle savedInstanceState) {
            context = c;
            this.savedInstanceState = savedInstanceState;
            // Profile values cached in preferences: PROFILE_PIC, NAME and EMAIL. A missing NAME or
            // EMAIL comes back as "", a missing PROFILE_PIC as null, which Picasso loads as no picture.
            sharedPreferences = context.getSharedPreferences("JFKPreferences", Context.MODE_PRIVATE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Picasso's get() loads synchronously, which is why this runs in doInBackground;
                // an IOException leaves profilePic null.
                profilePic = Picasso.with(context).load(sharedPreferences.getString("PROFILE_PIC", null)).get();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Without a picture the profile shows only name and email.
            if(profilePic == null) {
                AdminConsole.this.profile = new ProfileDrawerItem().withName(sharedPreferences.getString("NAME", ""))
                        .withEmail(sharedPreferences.getString("EMAIL", ""));
            } else {
                AdminConsole.this.profile = new ProfileDrawerItem().withName(sharedPreferences.getString("NAME", ""))
                        .withEmail(sharedPreferences.getString("EMAIL", ""))
                        .withIcon(profilePic);
            }

            AdminConsole.this.headerResult = new AccountHeaderBuilder()
                    .withActivity(AdminConsole.this)
                    .withCompactStyle(false)
                    .addProfiles(AdminConsole.this.profile)
                    .withSavedInstance(savedInstanceState)
                    .withHeaderBackground(R.drawable.header)
                    .build();

            // The drawer is only configured here; build(), which attaches it to the activity,
            // waits for onPostExecute on the main thread.
            drawerBuilder = new DrawerBuilder()
                    .withActivity(AdminConsole.this)
                    .withToolbar(AdminConsole.this.toolbar)
                    .withAccountHeader(AdminConsole.this.headerResult)
                    .withSelectedItem(0)
                    .addDrawerItems(
                            new PrimaryDrawerItem().withName("Review Queue").withIcon(GoogleMaterial.Icon.gmd_playlist_add),
                            new PrimaryDrawerItem().withName("Approved").withIcon(GoogleMaterial.Icon.gmd_check),
                            new PrimaryDrawerItem().withName("Rejected").withIcon(GoogleMaterial.Icon.gmd_block)
                    )
                    .withOnDrawerNavigationListener(new Drawer.OnDrawerNavigationListener() {
                        @Override
                        public boolean onNavigationClickListener(View clickedView) {
                            // The toolbar navigation icon pops the back stack while the up arrow
                            // is shown, instead of opening the drawer.
                            onUpwardNavigation();
                            return true;
                        }
                    })
                    .withSavedInstance(savedInstanceState)
                    .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                        @Override
                        public boolean onItemClick(AdapterView<?> adapterView, View view, int i, long l, IDrawerItem iDrawerItem) {
                            // The cases follow the order of the items added above: review queue,
                            // approved, rejected. Any other position does nothing. Each choice is
                            // added as a root screen, so it clears the back stack.
                            switch (i) {
                                case 0:
                                    // Review Queue
                                    addFragment(new ReviewQueueFrag(), true);
                                    break;

                                case 1:
                                    // Accept List
                                    AcceptRejectListFrag acccept = new AcceptRejectListFrag();
                                    Bundle args = new Bundle();
                                    // The argument AcceptRejectListFrag reads in onAttach; true
                                    // lists accepted posts.
                                    args.putBoolean("IS_ACCEPT_LIST", true);
                                    acccept.setArguments(args);
                                    addFragment(acccept, true);
                                    break;

                                case 2:
                                    // Reject List
                                    AcceptRejectListFrag reject = new AcceptRejectListFrag();
                                    Bundle args1 = new Bundle();
                                    args1.putBoolean("IS_ACCEPT_LIST", false);
                                    reject.setArguments(args1);
                                    addFragment(reject, true);
                                    break;

                                default:
                                    break;
                            }
                            // Returning false leaves the drawer to apply its default handling of
                            // the click.
                            return false;
                        }
                    });

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread; from here drawer is non-null, so refreshbackIcon starts
            // working.
            AdminConsole.this.drawer = drawerBuilder.build();
            // Item 0 is already selected by withSelectedItem. Firing its click would replace the
            // screen onCreate added or the FragmentManager restored.
            AdminConsole.this.drawer.setSelection(0, false);
        }
    }
}
