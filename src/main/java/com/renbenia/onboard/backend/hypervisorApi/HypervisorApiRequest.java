package com.renbenia.onboard.backend.hypervisorApi;

/**
 * HypervisorApi request base class.
 */
public abstract class HypervisorApiRequest<T> extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest<T> {

  /**
   * @param client Google client
   * @param method HTTP Method
   * @param uriTemplate URI template for the path relative to the base URL. If it starts with a "/"
   *        the base path from the base URL will be stripped out. The URI template can also be a
   *        full URL. URI template expansion is done using
   *        {@link com.google.api.client.http.UriTemplate#expand(String, String, Object, boolean)}
   * @param content A POJO that can be serialized into JSON or {@code null} for none
   * @param responseClass response class to parse into
   */
  public HypervisorApiRequest(HypervisorApi client, String method, String uriTemplate,
      Object content, Class<T> responseClass) {
    // uriTemplate is relative to the base URL unless it starts with "/" or is a full URL. It is
    // expanded against this request's @Key fields.
    super(client, method, uriTemplate, content, responseClass);
  }

  /** Data format for the response. */
  @com.google.api.client.util.Key
  private String alt;

  /** Data format for the response. */
  public String getAlt() {
    // Each @Key field in this class is sent as a query parameter named after the field. Fields
    // left null are omitted.
    return alt;
  }

  /** Data format for the response. */
  public HypervisorApiRequest<T> setAlt(String alt) {
    this.alt = alt;
    return this;
  }

  /** Selector specifying which fields to include in a partial response. */
  @com.google.api.client.util.Key
  private String fields;

  /** Selector specifying which fields to include in a partial response. */
  public String getFields() {
    return fields;
  }

  /** Selector specifying which fields to include in a partial response. */
  public HypervisorApiRequest<T> setFields(String fields) {
    this.fields = fields;
    return this;
  }

  /** API key. */
  @com.google.api.client.util.Key
  private String key;

  /** API key. */
  public String getKey() {
    return key;
  }

  /** API key. */
  public HypervisorApiRequest<T> setKey(String key) {
    this.key = key;
    return this;
  }

  /** OAuth 2.0 token for the current user. */
  @com.google.api.client.util.Key("oauth_token")
  private String oauthToken;

  /** OAuth 2.0 token for the current user. */
  public String getOauthToken() {
    // The wire name is "oauth_token", set by the @Key value, not the Java field name.
    return oauthToken;
  }

  /** OAuth 2.0 token for the current user. */
  public HypervisorApiRequest<T> setOauthToken(String oauthToken) {
    this.oauthToken = oauthToken;
    return this;
  }

  /** Returns response with indentations and line breaks. */
  @com.google.api.client.util.Key
  private Boolean prettyPrint;

  /** Returns response with indentations and line breaks. */
  public Boolean getPrettyPrint() {
    return prettyPrint;
  }

  /** Returns response with indentations and line breaks. */
  public HypervisorApiRequest<T> setPrettyPrint(Boolean prettyPrint) {
    this.prettyPrint = prettyPrint;
    return this;
  }

  /** Available to use for quota purposes. Can be any arbitrary string assigned to a user. */
  @com.google.api.client.util.Key
  private String quotaUser;

  /** Available to use for quota purposes. Can be any arbitrary string assigned to a user. */
  public String getQuotaUser() {
    return quotaUser;
  }

  /** Available to use for quota purposes. Can be any arbitrary string assigned to a user. */
  public HypervisorApiRequest<T> setQuotaUser(String quotaUser) {
    this.quotaUser = quotaUser;
    return this;
  }

  /** IP address of the site where the request originates. */
  @com.google.api.client.util.Key
  private String userIp;

  /** IP address of the site where the request originates. */
  public String getUserIp() {
    return userIp;
  }

  /** IP address of the site where the request originates. */
  public HypervisorApiRequest<T> setUserIp(String userIp) {
    this.userIp = userIp;
    return this;
  }

  /**
   * The cast always holds because the only constructor accepts a HypervisorApi. Being final keeps
   * subclasses from widening the return type.
   */
  @Override
  public final HypervisorApi getAbstractGoogleClient() {
    return (HypervisorApi) super.getAbstractGoogleClient();
  }

  @Override
  public HypervisorApiRequest<T> setDisableGZipContent(boolean disableGZipContent) {
    // These overrides only narrow the return type so that chaining keeps the request type.
    return (HypervisorApiRequest<T>) super.setDisableGZipContent(disableGZipContent);
  }

  @Override
  public HypervisorApiRequest<T> setRequestHeaders(com.google.api.client.http.HttpHeaders headers) {
    return (HypervisorApiRequest<T>) super.setRequestHeaders(headers);
  }

  @Override
  public HypervisorApiRequest<T> set(String parameterName, Object value) {
    // A name that matches a @Key field sets that field. Any other name is sent as an extra query
    // parameter.
    return (HypervisorApiRequest<T>) super.set(parameterName, value);
  }
}
