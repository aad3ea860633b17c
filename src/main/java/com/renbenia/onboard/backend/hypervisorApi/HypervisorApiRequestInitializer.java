/*
 * Gives HypervisorApi clients a per-request hook. initializeJsonRequest, called by the library for
 * each request, applies the key and userIp through the superclass and then passes the request,
 * cast to HypervisorApiRequest, to initializeHypervisorApiRequest.
 */
package com.renbenia.onboard.backend.hypervisorApi;

/**
 * HypervisorApi request initializer for setting properties like key and userIp.
 *
 * <p>
 * Subclasses override {@link #initializeHypervisorApiRequest} to set properties on every
 * HypervisorApi request; the key and userIp given to a constructor are set by the superclass.
 * </p>
 */
public class HypervisorApiRequestInitializer extends com.google.api.client.googleapis.services.json.CommonGoogleJsonClientRequestInitializer {

  public HypervisorApiRequestInitializer() {
    super();
  }

  /**
   * @param key API key or {@code null} to leave it unchanged
   */
  public HypervisorApiRequestInitializer(String key) {
    super(key);
  }

  /**
   * @param key API key or {@code null} to leave it unchanged
   * @param userIp user IP or {@code null} to leave it unchanged
   */
  public HypervisorApiRequestInitializer(String key, String userIp) {
    super(key, userIp);
  }

  @Override
  public final void initializeJsonRequest(com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest<?> request) throws java.io.IOException {
    // Running super first means an overriding hook can replace the key or userIp it set.
    super.initializeJsonRequest(request);
    // Any request that is not a HypervisorApiRequest fails this cast; the final modifier keeps the
    // order from being changed.
    initializeHypervisorApiRequest((HypervisorApiRequest<?>) request);
  }

  /**
   * Initializes HypervisorApi request; does nothing by default.
   *
   * @param request HypervisorApi request
   */
  protected void initializeHypervisorApiRequest(HypervisorApiRequest<?> request) throws java.io.IOException {
  }
}
