/* Stand-in for Firebase Auth's GoogleAuthProvider (the real library is not served here): it wraps
 * a Google ID token, which here is the email of a Google account on the device, in a credential. */
package com.google.firebase.auth;

public class GoogleAuthProvider {

    private GoogleAuthProvider() {
    }

    /** The access token is not used by the stand-in. */
    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(idToken) {
        };
    }
}
