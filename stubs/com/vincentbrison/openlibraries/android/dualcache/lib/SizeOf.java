/* Stand-in for DualCache 2.x's SizeOf (only DualCache 3.x, with another API, is served here): how
 * many bytes an object counts for against the RAM bound of a DualCache. */
package com.vincentbrison.openlibraries.android.dualcache.lib;

public interface SizeOf<T> {
    int sizeOf(T object);
}
