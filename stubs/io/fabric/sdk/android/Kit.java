/* Stand-in for Fabric's Kit (the Fabric SDK and its service are not served here): the type of the
 * kits that Fabric.with accepts, such as Crashlytics and Answers. */
package io.fabric.sdk.android;

/**
 * Fabric's Kit is generic and declares abstract methods that every kit must implement; this stub
 * has neither.
 */
public abstract class Kit {
}
