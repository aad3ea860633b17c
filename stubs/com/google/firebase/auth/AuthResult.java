/* Stand-in for Firebase Auth's AuthResult (the real library is not served here): the result of a
 * successful sign-in. */
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
