/* Stand-in for Google+'s Plus entry point (play-services-plus and the Google+ service are not
 * served here): the account of a GoogleApiClient is the device's Google account (AccountManager
 * type "com.google"); its person is named by the part of the email before '@' and pictured by the
 * app's launcher icon. clearDefaultAccount makes a client forget its account. */
package com.google.android.gms.plus;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class Plus {

    public static final Api API = new Api();

    /** Clients whose account was cleared. */
    private static final Set<GoogleApiClient> CLEARED =
            Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<GoogleApiClient, Boolean>()));

    private Plus() {
    }

    public static final class AccountApi {

        private AccountApi() {
        }

        /** The email of the device's Google account, or null if there is none or it was cleared. */
        public static String getAccountName(GoogleApiClient client) {
            if (CLEARED.contains(client)) {
                return null;
            }
            Account[] accounts = AccountManager.get(client.getContext()).getAccountsByType("com.google");
            // The first Google account on the device is taken, whatever account the client
            // connected with, unlike Google+, which gives the account chosen for the client.
            return accounts.length == 0 ? null : accounts[0].name;
        }

        public static void clearDefaultAccount(GoogleApiClient client) {
            CLEARED.add(client);
        }
    }

    public static final class PeopleApi {

        private PeopleApi() {
        }

        /** Null when the client has no account. */
        public static Person getCurrentPerson(GoogleApiClient client) {
            final String email = AccountApi.getAccountName(client);
            if (email == null) {
                return null;
            }
            Context context = client.getContext();
            final String photoUrl = "android.resource://" + context.getPackageName() + "/"
                    + context.getApplicationInfo().icon;
            return new Person() {
                @Override
                public String getDisplayName() {
                    return email.contains("@") ? email.substring(0, email.indexOf('@')) : email;
                }

                @Override
                public Image getImage() {
                    return new Image() {
                        @Override
                        public String getUrl() {
                            return photoUrl;
                        }
                    };
                }
            };
        }
    }
}
