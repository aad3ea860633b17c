/*
 * Stand-in for Firebase Realtime Database's @Exclude (the real library is not served here): a
 * method so marked is not a stored property; DataSnapshot.getValue(Class) skips such setters.
 */
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Exclude {
}
