/* Stand-in for Google Play services' GoogleAuthException (play-services-auth is not served here):
 * thrown by GoogleAuthUtil when no token can be made for an account. */
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {

    public GoogleAuthException(String message) {
        super(message);
    }
}
