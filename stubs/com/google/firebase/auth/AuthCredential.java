/* Stand-in for Firebase Auth's AuthCredential (the real library is not served here): a credential
 * holds the ID token that FirebaseAuth.signInWithCredential checks. Here the token of a Google
 * credential is the email of a Google account on the device. */
package com.google.firebase.auth;

public abstract class AuthCredential {

    /** The token FirebaseAuth signs in with: the email of a device account. */
    final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }
}
