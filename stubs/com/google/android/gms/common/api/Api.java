/* Stand-in for Google Play services' Api (play-services-base is not served here): the token of an
 * API that a GoogleApiClient is built with, such as Plus.API. It carries nothing. */
package com.google.android.gms.common.api;

public final class Api {
}
