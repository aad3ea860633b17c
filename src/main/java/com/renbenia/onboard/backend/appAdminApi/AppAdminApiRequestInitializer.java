/*
 * Plugs AppAdminApi-specific setup into the client library's request initialization. The library
 * calls initializeJsonRequest for each request. That method applies the common key and userIp,
 * then passes the request to the overridable hook as an AppAdminApiRequest.
 */
package com.renbenia.onboard.backend.appAdminApi;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;
import com.google.api.client.googleapis.services.json.CommonGoogleJsonClientRequestInitializer;

import java.io.IOException;

/**
 * AppAdminApi request initializer for setting properties like key and userIp.
 *
 * <p>
 * Subclasses override {@link #initializeAppAdminApiRequest} to set properties on every AppAdminApi
 * request; the key and userIp given to a constructor are set by the superclass.
 * </p>
 */
public class AppAdminApiRequestInitializer extends CommonGoogleJsonClientRequestInitializer {

  public AppAdminApiRequestInitializer() {
    super();
  }

  /**
   * @param key API key or {@code null} to leave it unchanged
   */
  public AppAdminApiRequestInitializer(String key) {
    super(key);
  }

  /**
   * @param key API key or {@code null} to leave it unchanged
   * @param userIp user IP or {@code null} to leave it unchanged
   */
  public AppAdminApiRequestInitializer(String key, String userIp) {
    super(key, userIp);
  }

  @Override
  public final void initializeJsonRequest(AbstractGoogleJsonClientRequest<?> request) throws IOException {
    // super runs first, so a subclass hook sees key and userIp already set and can overwrite them.
    super.initializeJsonRequest(request);
    // A request of any other type fails this cast with a ClassCastException; marking the method
    // final keeps this order fixed for subclasses.
    initializeAppAdminApiRequest((AppAdminApiRequest<?>) request);
  }

  /**
   * Initializes AppAdminApi request; does nothing by default.
   *
   * @param request AppAdminApi request
   */
  protected void initializeAppAdminApiRequest(AppAdminApiRequest<?> request) throws IOException {
  }
}
