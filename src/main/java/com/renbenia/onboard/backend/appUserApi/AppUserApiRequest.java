package com.renbenia.onboard.backend.appUserApi;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.util.Key;

/**
 * AppUserApi request.
 */
public abstract class AppUserApiRequest<T> extends AbstractGoogleJsonClientRequest<T> {

  @Key
  private String alt;

  @Key
  private String fields;

  @Key
  private String key;

  /** OAuth 2.0 token for the current user. */
  @Key("oauth_token")
  private String oauthToken;

  /**
   * This is Boolean rather than boolean so that null can mean "not sent". A primitive would always
   * send true or false.
   */
  @Key
  private Boolean prettyPrint;

  /** Available to use for quota purposes. */
  @Key
  private String quotaUser;

  @Key
  private String userIp;

  /**
   * @param client Google client
   * @param method HTTP Method
   * @param uriTemplate URI template for the path relative to the base URL
   * @param content A POJO that can be serialized into JSON or {@code null} for none
   * @param responseClass response class to parse into
   */
  public AppUserApiRequest(AppUserApi client, String method, String uriTemplate, Object content, Class<T> responseClass) {
    // Taking an AppUserApi here, not a general client, is what lets getAbstractGoogleClient cast
    // back without the cast failing.
    super(client, method, uriTemplate, content, responseClass);
  }

  /** Data format for the response. */
  public String getAlt() {
    return alt;
  }

  /** Data format for the response. */
  public AppUserApiRequest<T> setAlt(String alt) {
    this.alt = alt;
    // Every setter returns this so that parameter calls can be chained on one request.
    return this;
  }

  /** Selector specifying which fields to include in a partial response. */
  public String getFields() {
    return fields;
  }

  /** Selector specifying which fields to include in a partial response. */
  public AppUserApiRequest<T> setFields(String fields) {
    this.fields = fields;
    return this;
  }

  /** API key. */
  public String getKey() {
    return key;
  }

  /** API key. */
  public AppUserApiRequest<T> setKey(String key) {
    this.key = key;
    return this;
  }

  /** OAuth 2.0 token for the current user. */
  public String getOauthToken() {
    return oauthToken;
  }

  /** OAuth 2.0 token for the current user. */
  public AppUserApiRequest<T> setOauthToken(String oauthToken) {
    this.oauthToken = oauthToken;
    return this;
  }

  /** Returns response with indentations and line breaks. */
  public Boolean getPrettyPrint() {
    return prettyPrint;
  }

  /** Returns response with indentations and line breaks. */
  public AppUserApiRequest<T> setPrettyPrint(Boolean prettyPrint) {
    this.prettyPrint = prettyPrint;
    return this;
  }

  /** Available to use for quota purposes. */
  public String getQuotaUser() {
    return quotaUser;
  }

  /** Available to use for quota purposes. */
  public AppUserApiRequest<T> setQuotaUser(String quotaUser) {
    this.quotaUser = quotaUser;
    return this;
  }

  public String getUserIp() {
    return userIp;
  }

  public AppUserApiRequest<T> setUserIp(String userIp) {
    this.userIp = userIp;
    return this;
  }

  @Override
  public final AppUserApi getAbstractGoogleClient() {
    // The cast holds because the only constructor accepts nothing but an AppUserApi. This is final
    // so subclasses cannot change that.
    return (AppUserApi) super.getAbstractGoogleClient();
  }

  /**
   * This only narrows the return type, so a chain of calls keeps the AppUserApiRequest type.
   */
  @Override
  public AppUserApiRequest<T> setDisableGZipContent(boolean disableGZipContent) {
    return (AppUserApiRequest<T>) super.setDisableGZipContent(disableGZipContent);
  }

  @Override
  public AppUserApiRequest<T> setRequestHeaders(HttpHeaders headers) {
    return (AppUserApiRequest<T>) super.setRequestHeaders(headers);
  }

  /**
   * This narrows the return type for chaining. It takes any parameter name, including ones with no
   * field here.
   */
  @Override
  public AppUserApiRequest<T> set(String parameterName, Object value) {
    return (AppUserApiRequest<T>) super.set(parameterName, value);
  }
}
