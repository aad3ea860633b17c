/* Stand-in for Google Play services' GoogleAuthUtil (play-services-auth and its host, Google Play
 * services, are not served here): the token of a Google account on the device (AccountManager type
 * "com.google") is simply its email, which the stand-in backend takes as the caller's identity. */
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import java.io.IOException;

public final class GoogleAuthUtil {

    private GoogleAuthUtil() {
    }

    /** The scope is not checked. */
    public static String getToken(Context context, Account account, String scope)
            throws IOException, GoogleAuthException {
        // This stub has no main-thread check; the library's getToken throws IllegalStateException
        // when it is called on the main thread.
        for (Account deviceAccount : AccountManager.get(context).getAccountsByType("com.google")) {
            if (deviceAccount.equals(account)) {
                return account.name;
            }
        }
        throw new GoogleAuthException("Not a Google account on this device: " + account);
    }
}
