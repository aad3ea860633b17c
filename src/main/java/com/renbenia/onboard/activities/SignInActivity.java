/*
 * Runs first-time sign-in in three stages. The button connects a GoogleApiClient. Its onConnected
 * callback reads the account email, display name and photo, then disconnects. A SignInTask on the
 * thread pool does all the network work, and its onPostExecute either marks setup complete and
 * opens the board or re-enables the button. The sharedPreferences field is opened in onCreate and
 * written both by the task and on the main thread. The TokenUtil singleton carries the backend
 * token to the request initializer.
 */
package com.renbenia.onboard.activities;

import android.accounts.Account;
import android.app.ActivityOptions;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renbenia.onboard.Constants;
import com.renbenia.onboard.R;
import com.renbenia.onboard.backend.appUserApi.AppUserApi;
import com.renbenia.onboard.backend.appUserApi.model.AppUser;
import com.renbenia.onboard.gcm.GcmRegistration;
import com.renbenia.onboard.utils.TokenUtil;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.extensions.android.json.AndroidJsonFactory;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

import java.io.IOException;

/**
 * The launcher. A finished sign-in (SETUP_COMPLETE) goes straight to MainActivity; otherwise the
 * button signs in with the device's Google account, sets up the backend token, profile
 * preferences, Firebase user, GCM registration and the backend's user record, and only then opens
 * MainActivity.
 */
public class SignInActivity extends AppCompatActivity {

    /**
     * The app's own named preference file, Constants.savedSettings, separate from the default
     * preferences used by settings and GCM.
     */
    private SharedPreferences sharedPreferences;
    private GoogleApiClient mGoogleApiClient;
    private Button signInButton;
    private TextView signInStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened before the early return because the completed-setup path also needs it.
        sharedPreferences = getSharedPreferences(Constants.savedSettings, MODE_PRIVATE);

        if (sharedPreferences.getBoolean(Constants.setupComplete, false)) {
            // TokenUtil lives only as long as the process, so the stored token is restored here.
            TokenUtil.getInstance().setToken(sharedPreferences.getString(Constants.tokenPref, ""));
            openMainActivity();
            // Returning here skips the layout and client setup, so none of the view or client
            // fields are assigned on this path.
            return;
        }

        setContentView(R.layout.activity_sign_in);
        signInButton = (Button) findViewById(R.id.signInButton);
        signInStatus = (TextView) findViewById(R.id.signInStatus);

        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addApi(Plus.API);
        builder.addScope(new Scope(Scopes.PROFILE));
        builder.addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle bundle) {
                // The account details are read while connected; the rest of the sign-in needs
                // only the email.
                String email = Plus.AccountApi.getAccountName(mGoogleApiClient);
                Person person = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);
                // Disconnecting now means a later tap connects afresh and runs onConnected again
                // for a new attempt.
                mGoogleApiClient.disconnect();

                // executeOnExecutor runs the task on the shared pool instead of the default serial
                // executor, so it never queues behind other AsyncTasks.
                new SignInTask(email, person.getDisplayName(), person.getImage().getUrl())
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            @Override
            public void onConnectionSuspended(int i) {
                mGoogleApiClient.connect();
            }
        });
        builder.addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(ConnectionResult connectionResult) {
                // showFailure re-enables the button, so the user can try again after adding an
                // account.
                showFailure("Could not connect to your Google account. Check that one is added to this device.");
            }
        });
        mGoogleApiClient = builder.build();

        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled until showFailure or openMainActivity runs, which
                // prevents a second connect and a second SignInTask running at the same time.
                signInButton.setEnabled(false);
                signInStatus.setText("Signing in...");
                mGoogleApiClient.connect();
            }
        });
    }

    private void showFailure(String msg) {
        signInStatus.setText(msg);
        signInButton.setEnabled(true);
    }

    private void openMainActivity() {
        Intent intent = new Intent(SignInActivity.this, MainActivity.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(SignInActivity.this).toBundle());
        } else {
            startActivity(intent);
        }
        // finish takes the sign-in screen off the back stack, so Back from MainActivity leaves the
        // app instead of returning here.
        finish();
    }

    /**
     * Runs the network steps of the sign-in in order; any exception stops it and leaves
     * SETUP_COMPLETE unset, so the next tap starts again from the beginning.
     */
    private class SignInTask extends AsyncTask<Void, Void, Boolean> {

        private final String email;
        private final String name;
        private final String profilePic;

        SignInTask(String email, String name, String profilePic) {
            this.email = email;
            this.name = name;
            this.profilePic = profilePic;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // The token is requested for the "com.google" account with the backend's audience.
                // Any auth exception thrown here, including one that asks for user consent, ends
                // the task through the catch below.
                String token = GoogleAuthUtil.getToken(SignInActivity.this,
                        new Account(email, "com.google"), "audience:" + Constants.ANDROID_AUDIENCE);
                // Set before the backend client is built, because its initializer reads TokenUtil
                // on every request rather than capturing this local.
                TokenUtil.getInstance().setToken(token);

                // These values stay saved even if a later step fails; only SETUP_COMPLETE decides
                // what the next launch does.
                sharedPreferences.edit()
                        .putString(Constants.namePref, name)
                        .putString(Constants.emailPref, email)
                        .putString(Constants.profilePicPref, profilePic)
                        .putString(Constants.tokenPref, token)
                        .apply();

                // The chats take the user's uid, name, email and photo from the signed-in Firebase
                // user.
                Tasks.await(FirebaseAuth.getInstance()
                        .signInWithCredential(GoogleAuthProvider.getCredential(token, null)));
                // Tasks.await blocked this worker thread until the Firebase sign-in finished and
                // would have thrown if it failed, so the current user is the one just signed in.
                FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();

                // Registration runs here so that its instance id can go into the same user record
                // sent next.
                String gcmInstanceId = GcmRegistration.register(getApplicationContext());

                AppUserApi appUserApi = new AppUserApi.Builder(AndroidHttp.newCompatibleTransport(),
                        new AndroidJsonFactory(), new HttpRequestInitializer() {
                    @Override
                    public void initialize(HttpRequest request) throws IOException {
                        // Every request's headers are replaced by a single Authorization header
                        // that carries the token as a bearer value.
                        request.setHeaders(new HttpHeaders()
                                .setAuthorization("Bearer " + TokenUtil.getInstance().getToken()));
                    }
                })
                        .setApplicationName(getString(R.string.app_name))
                        .setRootUrl(getString(R.string.backend_url) + "_ah/api/")
                        .build();

                // execute is synchronous and throws on an HTTP error, so reaching the next line
                // means the backend accepted the record.
                appUserApi.register(new AppUser()
                        .setEmail(email)
                        .setFirebaseUID(firebaseUser.getUid())
                        .setGcmInstanceId(gcmInstanceId)
                        .setName(name)
                        .setProfilePic(profilePic)).execute();
                GcmRegistration.setTokenSentToServer(getApplicationContext());
                return true;
            } catch (Exception exc) {
                // The stack trace is the only record of which step failed; the user sees one
                // generic message either way.
                exc.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            if (success) {
                // The flag is written only here, on the main thread, after every step has
                // succeeded.
                sharedPreferences.edit().putBoolean(Constants.setupComplete, true).apply();
                openMainActivity();
            } else {
                showFailure("Sign-in failed. Check your connection and try again.");
            }
        }
    }
}
