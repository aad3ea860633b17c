/* Stand-in for Firebase Auth's FirebaseAuth (the real library and its server are not served
 * here): signing in with a Google credential succeeds when its token is the email of a Google
 * account (AccountManager type "com.google") on the device. The signed-in email is kept in
 * SharedPreferences through the application context that FirebaseInitProvider hands over, so the
 * user survives a restart; without that context the user is kept in memory only and the device
 * cannot be asked about its accounts. */
package com.google.firebase.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.nio.charset.Charset;
import java.util.UUID;

public class FirebaseAuth {

    private static final String PREFERENCES = "FirebaseAuthStandIn";
    private static final String EMAIL = "email";

    private static FirebaseAuth instance;
    private static Context context;

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
            instance.restoreUser();
        }
        return instance;
    }

    /**
     * Stand-in only (the real one is initialised through FirebaseApp): FirebaseInitProvider hands
     * over the application context, from which the signed-in user is restored.
     */
    public static synchronized void setApplicationContext(Context applicationContext) {
        context = applicationContext;
        if (instance != null) {
            instance.restoreUser();
        }
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
        if (context != null) {
            context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().remove(EMAIL).apply();
        }
    }

    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        final String email = credential.idToken;
        // Without a context any non-null token is accepted, where Firebase would verify the ID
        // token with its server.
        if (email == null || (context != null && !isDeviceAccount(email))) {
            return Tasks.forException(new FirebaseException(
                    "The credential's token is not the email of a Google account on this device"));
        }
        currentUser = newUser(email);
        if (context != null) {
            context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(EMAIL, email).apply();
        }
        final FirebaseUser user = currentUser;
        // The task is already complete when returned, unlike Firebase Auth, whose sign-in finishes
        // later after a server round trip.
        return Tasks.<AuthResult>forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }

    private void restoreUser() {
        if (context == null) {
            return;
        }
        String email = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(EMAIL, null);
        currentUser = email == null ? null : newUser(email);
    }

    private static boolean isDeviceAccount(String email) {
        for (Account account : AccountManager.get(context).getAccountsByType("com.google")) {
            if (account.name.equalsIgnoreCase(email)) {
                return true;
            }
        }
        return false;
    }

    /** Uid, display name and photo of an account as the other sign-in stand-ins give them. */
    private static FirebaseUser newUser(String email) {
        // The uid is a name-based UUID of the lower-cased email, so one account always gets one
        // uid; Firebase assigns uids on its server.
        String uid = UUID.nameUUIDFromBytes(email.toLowerCase().getBytes(Charset.forName("UTF-8"))).toString();
        String displayName = email.contains("@") ? email.substring(0, email.indexOf('@')) : email;
        Uri photoUrl = context == null ? null
                : Uri.parse("android.resource://" + context.getPackageName() + "/" + context.getApplicationInfo().icon);
        return new FirebaseUser(uid, displayName, email, photoUrl);
    }
}
