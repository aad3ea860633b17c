package com.renbenia.onboard.backend.hypervisorApi;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;

/**
 * Service definition for HypervisorApi (v1).
 *
 * <p>
 * This service uses {@link HypervisorApiRequestInitializer} to initialize global parameters via its
 * {@link Builder}.
 * </p>
 */
public class HypervisorApi extends AbstractGoogleJsonClient {

  static {
    // Fails class loading with an IllegalStateException unless google-api-client has major version
    // exactly 1 and minor version at least 15. A 2.x library is rejected too, because the major
    // version must equal 1.
    com.google.api.client.util.Preconditions.checkState(
        com.google.api.client.googleapis.GoogleUtils.MAJOR_VERSION == 1 &&
        com.google.api.client.googleapis.GoogleUtils.MINOR_VERSION >= 15,
        "You are currently running with version %s of google-api-client. " +
        "You need at least version 1.15 of google-api-client to run version " +
        "1.23.0 of the hypervisorApi library.", com.google.api.client.googleapis.GoogleUtils.VERSION);
  }

  /**
   * The default encoded root URL of the service. This is determined when the library is generated
   * and normally should not be changed.
   */
  public static final String DEFAULT_ROOT_URL = "https://backend-host.example/_ah/api/";

  /**
   * The default encoded service path of the service. This is determined when the library is
   * generated and normally should not be changed.
   */
  public static final String DEFAULT_SERVICE_PATH = "hypervisorApi/v1/";

  /**
   * The default encoded base URL of the service. This is determined when the library is generated
   * and normally should not be changed.
   */
  public static final String DEFAULT_BASE_URL = DEFAULT_ROOT_URL + DEFAULT_SERVICE_PATH;

  /**
   * The default encoded batch path of the service. This is determined when the library is generated
   * and normally should not be changed.
   */
  public static final String DEFAULT_BATCH_PATH = "batch";

  /**
   * Constructor.
   *
   * <p>
   * Use {@link Builder} if you need to specify any of the optional parameters.
   * </p>
   *
   * @param transport HTTP transport, which should normally be:
   *        <ul>
   *        <li>Google App Engine:
   *        {@code com.google.api.client.extensions.appengine.http.UrlFetchTransport}</li>
   *        <li>Android: {@code newCompatibleTransport} from
   *        {@code com.google.api.client.extensions.android.http.AndroidHttp}</li>
   *        <li>Java: {@link com.google.api.client.googleapis.javanet.GoogleNetHttpTransport#newTrustedTransport()}
   *        </li>
   *        </ul>
   * @param jsonFactory JSON factory, which may be:
   *        <ul>
   *        <li>Jackson: {@code com.google.api.client.json.jackson2.JacksonFactory}</li>
   *        <li>Google GSON: {@code com.google.api.client.json.gson.GsonFactory}</li>
   *        <li>Android Honeycomb or higher:
   *        {@code com.google.api.client.extensions.android.json.AndroidJsonFactory}</li>
   *        </ul>
   * @param httpRequestInitializer HTTP request initializer or {@code null} for none
   */
  public HypervisorApi(com.google.api.client.http.HttpTransport transport, com.google.api.client.json.JsonFactory jsonFactory,
      com.google.api.client.http.HttpRequestInitializer httpRequestInitializer) {
    // Goes through Builder so this constructor gets the same default root URL, service path and
    // batch path as Builder.build().
    this(new Builder(transport, jsonFactory, httpRequestInitializer));
  }

  /**
   * @param builder builder
   */
  HypervisorApi(Builder builder) {
    super(builder);
  }

  /**
   * Calling super is what applies the client-wide request initializer, if one was set on the
   * Builder. Every factory method below depends on that, so keep the super call.
   */
  @Override
  protected void initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest<?> httpClientRequest) throws java.io.IOException {
    super.initialize(httpClientRequest);
  }

  /**
   * Create a request for the method "addAdmin".
   *
   * This request holds the parameters needed by the hypervisorapi server.  After setting any optional
   * parameters, call the {@link AddAdmin#execute()} method to invoke the remote operation.
   *
   * @param content the {@link com.renbenia.onboard.backend.hypervisorApi.model.Admin}
   * @return the request
   */
  public AddAdmin addAdmin(com.renbenia.onboard.backend.hypervisorApi.model.Admin content) throws java.io.IOException {
    // The request is built first and initialized second, before the caller sees it. Anything the
    // caller sets on the returned request afterwards therefore overrides values from the
    // client-wide initializer.
    AddAdmin result = new AddAdmin(content);
    initialize(result);
    return result;
  }

  public class AddAdmin extends HypervisorApiRequest<com.renbenia.onboard.backend.hypervisorApi.model.Admin> {

    /**
     * Resolved against the base URL, which is root URL plus service path. A Builder that changes
     * either one moves this endpoint too.
     */
    private static final String REST_PATH = "addAdmin";

    /**
     * Create a request for the method "addAdmin".
     *
     * This request holds the parameters needed by the the hypervisorapi server.  After setting any optional
     * parameters, call the {@link AddAdmin#execute()} method to invoke the remote operation. <p>
     * {@link
     * HypervisorApi#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)} must
     * be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param content the {@link com.renbenia.onboard.backend.hypervisorApi.model.Admin}
     */
    protected AddAdmin(com.renbenia.onboard.backend.hypervisorApi.model.Admin content) {
      // Sends a PUT with the Admin as the JSON body, and parses the response body back into an
      // Admin.
      super(HypervisorApi.this, "PUT", REST_PATH, content, com.renbenia.onboard.backend.hypervisorApi.model.Admin.class);
    }

    /**
     * These overrides only narrow the return type, so chained setters keep returning AddAdmin and
     * execute() stays typed.
     */
    @Override
    public AddAdmin setAlt(java.lang.String alt) {
      return (AddAdmin) super.setAlt(alt);
    }

    @Override
    public AddAdmin setFields(java.lang.String fields) {
      return (AddAdmin) super.setFields(fields);
    }

    @Override
    public AddAdmin setKey(java.lang.String key) {
      return (AddAdmin) super.setKey(key);
    }

    @Override
    public AddAdmin setOauthToken(java.lang.String oauthToken) {
      return (AddAdmin) super.setOauthToken(oauthToken);
    }

    @Override
    public AddAdmin setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (AddAdmin) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public AddAdmin setQuotaUser(java.lang.String quotaUser) {
      return (AddAdmin) super.setQuotaUser(quotaUser);
    }

    @Override
    public AddAdmin setUserIp(java.lang.String userIp) {
      return (AddAdmin) super.setUserIp(userIp);
    }

    @Override
    public AddAdmin set(String parameterName, Object value) {
      return (AddAdmin) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "deleteAdmin".
   *
   * This request holds the parameters needed by the hypervisorapi server.  After setting any optional
   * parameters, call the {@link DeleteAdmin#execute()} method to invoke the remote operation.
   *
   * @return the request
   */
  public DeleteAdmin deleteAdmin(String adminId) throws java.io.IOException {
    DeleteAdmin result = new DeleteAdmin(adminId);
    initialize(result);
    return result;
  }

  public class DeleteAdmin extends HypervisorApiRequest<Void> {

    private static final String REST_PATH = "admin/{adminId}";

    /**
     * Create a request for the method "deleteAdmin".
     *
     * This request holds the parameters needed by the the hypervisorapi server.  After setting any optional
     * parameters, call the {@link DeleteAdmin#execute()} method to invoke the remote operation. <p>
     * {@link HypervisorApi#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     */
    protected DeleteAdmin(String adminId) {
      // There is no request body. The response is typed as Void, so nothing is parsed into an
      // object.
      super(HypervisorApi.this, "DELETE", REST_PATH, null, Void.class);
      // A null id fails here with a NullPointerException carrying this message, before any request
      // exists.
      this.adminId = com.google.api.client.util.Preconditions.checkNotNull(adminId, "Required parameter adminId must be specified.");
    }

    @Override
    public DeleteAdmin setAlt(java.lang.String alt) {
      return (DeleteAdmin) super.setAlt(alt);
    }

    @Override
    public DeleteAdmin setFields(java.lang.String fields) {
      return (DeleteAdmin) super.setFields(fields);
    }

    @Override
    public DeleteAdmin setKey(java.lang.String key) {
      return (DeleteAdmin) super.setKey(key);
    }

    @Override
    public DeleteAdmin setOauthToken(java.lang.String oauthToken) {
      return (DeleteAdmin) super.setOauthToken(oauthToken);
    }

    @Override
    public DeleteAdmin setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (DeleteAdmin) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public DeleteAdmin setQuotaUser(java.lang.String quotaUser) {
      return (DeleteAdmin) super.setQuotaUser(quotaUser);
    }

    @Override
    public DeleteAdmin setUserIp(java.lang.String userIp) {
      return (DeleteAdmin) super.setUserIp(userIp);
    }

    /**
     * The key name is the field name and must stay "adminId" to match the path placeholder. If the
     * field is renamed, the placeholder is no longer filled.
     */
    @com.google.api.client.util.Key
    private String adminId;

    public String getAdminId() {
      return adminId;
    }

    public DeleteAdmin setAdminId(String adminId) {
      this.adminId = adminId;
      return this;
    }

    @Override
    public DeleteAdmin set(String parameterName, Object value) {
      return (DeleteAdmin) super.set(parameterName, value);
    }
  }

  /**
   * Create a request for the method "getAdmins".
   *
   * This request holds the parameters needed by the hypervisorapi server.  After setting any optional
   * parameters, call the {@link GetAdmins#execute()} method to invoke the remote operation.
   *
   * @return the request
   */
  public GetAdmins getAdmins() throws java.io.IOException {
    GetAdmins result = new GetAdmins();
    initialize(result);
    return result;
  }

  public class GetAdmins extends HypervisorApiRequest<com.renbenia.onboard.backend.hypervisorApi.model.AdminCollection> {

    /**
     * Plain GET with no body. The response is parsed into an AdminCollection.
     */
    private static final String REST_PATH = "admincollection";

    /**
     * Create a request for the method "getAdmins".
     *
     * This request holds the parameters needed by the the hypervisorapi server.  After setting any
     * optional parameters, call the {@link GetAdmins#execute()} method to invoke the remote operation.
     * <p> {@link HypervisorApi#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     */
    protected GetAdmins() {
      super(HypervisorApi.this, "GET", REST_PATH, null, com.renbenia.onboard.backend.hypervisorApi.model.AdminCollection.class);
    }

    /**
     * The HEAD variants are exposed only on this GET request. They return the raw HttpResponse and
     * parse no AdminCollection.
     */
    @Override
    public com.google.api.client.http.HttpResponse executeUsingHead() throws java.io.IOException {
      return super.executeUsingHead();
    }

    @Override
    public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws java.io.IOException {
      return super.buildHttpRequestUsingHead();
    }

    @Override
    public GetAdmins setAlt(java.lang.String alt) {
      return (GetAdmins) super.setAlt(alt);
    }

    @Override
    public GetAdmins setFields(java.lang.String fields) {
      return (GetAdmins) super.setFields(fields);
    }

    @Override
    public GetAdmins setKey(java.lang.String key) {
      return (GetAdmins) super.setKey(key);
    }

    @Override
    public GetAdmins setOauthToken(java.lang.String oauthToken) {
      return (GetAdmins) super.setOauthToken(oauthToken);
    }

    @Override
    public GetAdmins setPrettyPrint(java.lang.Boolean prettyPrint) {
      return (GetAdmins) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public GetAdmins setQuotaUser(java.lang.String quotaUser) {
      return (GetAdmins) super.setQuotaUser(quotaUser);
    }

    @Override
    public GetAdmins setUserIp(java.lang.String userIp) {
      return (GetAdmins) super.setUserIp(userIp);
    }

    @Override
    public GetAdmins set(String parameterName, Object value) {
      return (GetAdmins) super.set(parameterName, value);
    }
  }

  /**
   * Builder for {@link HypervisorApi}.
   */
  public static final class Builder extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient.Builder {

    /**
     * Returns an instance of a new builder.
     *
     * @param transport HTTP transport, which should normally be:
     *        <ul>
     *        <li>Google App Engine:
     *        {@code com.google.api.client.extensions.appengine.http.UrlFetchTransport}</li>
     *        <li>Android: {@code newCompatibleTransport} from
     *        {@code com.google.api.client.extensions.android.http.AndroidHttp}</li>
     *        <li>Java: {@link com.google.api.client.googleapis.javanet.GoogleNetHttpTransport#newTrustedTransport()}
     *        </li>
     *        </ul>
     * @param jsonFactory JSON factory, which may be:
     *        <ul>
     *        <li>Jackson: {@code com.google.api.client.json.jackson2.JacksonFactory}</li>
     *        <li>Google GSON: {@code com.google.api.client.json.gson.GsonFactory}</li>
     *        <li>Android Honeycomb or higher:
     *        {@code com.google.api.client.extensions.android.json.AndroidJsonFactory}</li>
     *        </ul>
     * @param httpRequestInitializer HTTP request initializer or {@code null} for none
     */
    public Builder(com.google.api.client.http.HttpTransport transport, com.google.api.client.json.JsonFactory jsonFactory,
        com.google.api.client.http.HttpRequestInitializer httpRequestInitializer) {
      // The final false turns off legacy data wrapping, so JSON bodies are read and written as-is
      // rather than inside a "data" envelope.
      super(
          transport,
          jsonFactory,
          DEFAULT_ROOT_URL,
          DEFAULT_SERVICE_PATH,
          httpRequestInitializer,
          false);
      // The batch path is not a parameter of the super constructor, so it must be set after it.
      setBatchPath(DEFAULT_BATCH_PATH);
    }

    /** Builds a new instance of {@link HypervisorApi}. */
    @Override
    public HypervisorApi build() {
      // The new client reads all settings from this builder at construction. Changing the builder
      // afterwards does not affect a client that was already built.
      return new HypervisorApi(this);
    }

    @Override
    public Builder setRootUrl(String rootUrl) {
      return (Builder) super.setRootUrl(rootUrl);
    }

    @Override
    public Builder setServicePath(String servicePath) {
      return (Builder) super.setServicePath(servicePath);
    }

    @Override
    public Builder setBatchPath(String batchPath) {
      return (Builder) super.setBatchPath(batchPath);
    }

    @Override
    public Builder setHttpRequestInitializer(com.google.api.client.http.HttpRequestInitializer httpRequestInitializer) {
      return (Builder) super.setHttpRequestInitializer(httpRequestInitializer);
    }

    @Override
    public Builder setApplicationName(String applicationName) {
      return (Builder) super.setApplicationName(applicationName);
    }

    /**
     * Turning the checks off lets requests be built without the client-side validation of
     * parameters.
     */
    @Override
    public Builder setSuppressPatternChecks(boolean suppressPatternChecks) {
      return (Builder) super.setSuppressPatternChecks(suppressPatternChecks);
    }

    @Override
    public Builder setSuppressRequiredParameterChecks(boolean suppressRequiredParameterChecks) {
      return (Builder) super.setSuppressRequiredParameterChecks(suppressRequiredParameterChecks);
    }

    @Override
    public Builder setSuppressAllChecks(boolean suppressAllChecks) {
      return (Builder) super.setSuppressAllChecks(suppressAllChecks);
    }

    /**
     * Set the {@link HypervisorApiRequestInitializer}.
     */
    public Builder setHypervisorApiRequestInitializer(
        HypervisorApiRequestInitializer hypervisorapiRequestInitializer) {
      // Stores the value in the same slot as setGoogleClientRequestInitializer, so whichever of
      // the two is called last wins.
      return (Builder) super.setGoogleClientRequestInitializer(hypervisorapiRequestInitializer);
    }

    @Override
    public Builder setGoogleClientRequestInitializer(
        com.google.api.client.googleapis.services.GoogleClientRequestInitializer googleClientRequestInitializer) {
      return (Builder) super.setGoogleClientRequestInitializer(googleClientRequestInitializer);
    }
  }
}
