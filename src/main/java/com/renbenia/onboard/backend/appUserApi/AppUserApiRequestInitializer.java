/*
 * Connects per-request setup to AppUserApi's client. For every request the library calls
 * initializeJsonRequest, which sets the shared key and userIp and then hands the request, cast to
 * AppUserApiRequest, to a hook that subclasses may override.
 */
package com.renbenia.onboard.backend.appUserApi;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;
import com.google.api.client.googleapis.services.json.CommonGoogleJsonClientRequestInitializer;

import java.io.IOException;

/**
 * AppUserApi request initializer for setting properties like key and userIp.
 *
 * <p>
 * Subclasses override {@link #initializeAppUserApiRequest} to set properties on every AppUserApi
 * request; the key and userIp given to a constructor are set by the superclass.
 * </p>
 */
public class AppUserApiRequestInitializer extends CommonGoogleJsonClientRequestInitializer {

  public AppUserApiRequestInitializer() {
    super();
  }

  /**
   * @param key API key or {@code null} to leave it unchanged
   */
  public AppUserApiRequestInitializer(String key) {
    super(key);
  }

  /**
   * @param key API key or {@code null} to leave it unchanged
   * @param userIp user IP or {@code null} to leave it unchanged
   */
  public AppUserApiRequestInitializer(String key, String userIp) {
    super(key, userIp);
  }

  @Override
  public final void initializeJsonRequest(AbstractGoogleJsonClientRequest<?> request) throws IOException {
    // The common properties are set first, so anything the hook sets wins over them.
    super.initializeJsonRequest(request);
    // The cast throws for any request that is not an AppUserApiRequest; because the method is
    // final, subclasses can only add steps after the common ones.
    initializeAppUserApiRequest((AppUserApiRequest<?>) request);
  }

  /**
   * Initializes AppUserApi request; does nothing by default.
   *
   * @param request AppUserApi request
   */
  protected void initializeAppUserApiRequest(AppUserApiRequest<?> request) throws IOException {
  }
}
