/*
 * Stand-in for Firebase Realtime Database's @IgnoreExtraProperties (the real library is not served
 * here): marks a class whose unknown stored keys are ignored when a snapshot is read into it, which
 * is what DataSnapshot.getValue(Class) of the in-process database does for every class.
 */
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
