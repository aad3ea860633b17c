package com.renbenia.onboard.backend.appUserApi;

import com.renbenia.onboard.backend.appUserApi.model.Admin;
import com.renbenia.onboard.backend.appUserApi.model.AppUser;
import com.renbenia.onboard.backend.appUserApi.model.CollectionResponsePost;
import com.renbenia.onboard.backend.appUserApi.model.DataVersion;
import com.renbenia.onboard.backend.appUserApi.model.Post;
import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;

/**
 * Service definition for AppUserApi (v1).
 *
 * <p>
 * This service uses {@link AppUserApiRequestInitializer} to initialize global parameters via its
 * {@link Builder}.
 * </p>
 */
@SuppressWarnings("javadoc")
public class AppUserApi extends AbstractGoogleJsonClient {

  static {
    // Class loading fails with IllegalStateException unless google-api-client is major version 1
    // with minor 15 or later. For example, 1.14 fails, 1.22 passes, and 2.0 fails because the
    // major version must equal exactly 1.
    com.google.api.client.util.Preconditions.checkState(
        com.google.api.client.googleapis.GoogleUtils.MAJOR_VERSION == 1 &&
        com.google.api.client.googleapis.GoogleUtils.MINOR_VERSION >= 15,
        "You are currently running with version %s of google-api-client. " +
        "You need at least version 1.15 of google-api-client to run version " +
        "1.23.0 of the appUserApi library.", com.google.api.client.googleapis.GoogleUtils.VERSION);
  }

  /**
   * The default encoded root URL of the service.
   */
  public static final String DEFAULT_ROOT_URL = "https://api-host.example/_ah/api/";

  /**
   * The default encoded service path of the service.
   */
  public static final String DEFAULT_SERVICE_PATH = "appUserApi/v1/";

  /**
   * The default encoded base URL of the service.
   */
  public static final String DEFAULT_BASE_URL = DEFAULT_ROOT_URL + DEFAULT_SERVICE_PATH;

  /**
   * The default encoded batch path of the service.
   */
  public static final String DEFAULT_BATCH_PATH = "batch";

  /**
   * Constructor.
   *
   * <p>
   * Use {@link Builder} if you need to specify any of the optional parameters.
   * </p>
   *
   * @param transport HTTP transport
   * @param jsonFactory JSON factory
   * @param httpRequestInitializer HTTP request initializer or {@code null} for none
   */
  public AppUserApi(com.google.api.client.http.HttpTransport transport, com.google.api.client.json.JsonFactory jsonFactory,
      com.google.api.client.http.HttpRequestInitializer httpRequestInitializer) {
    // This delegates to the Builder with its defaults for root URL, service path and batch path.
    // Use the Builder to change any of them.
    this(new Builder(transport, jsonFactory, httpRequestInitializer));
  }

  /**
   * @param builder builder
   */
  AppUserApi(Builder builder) {
    // This constructor is package-private, so outside code must go through the public constructor
    // or Builder.build().
    super(builder);
  }

  @Override
  protected void initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest<?> httpClientRequest) throws java.io.IOException {
    // This only delegates to the parent. It is the single place every request passes through
    // before use, so per-request defaults belong here.
    super.initialize(httpClientRequest);
  }

  /**
   * @return the request to draw up and cast vote
   */
  public CastVote castVote(Long postID, String candidate) throws java.io.IOException {
    CastVote result = new CastVote(postID, candidate);
    // initialize must run right after construction. It applies the request initializer set on the
    // Builder before the caller adds options or calls execute().
    initialize(result);
    return result;
  }

  /**
   * This is an inner, non-static class, so every request is bound to the AppUserApi instance it
   * was created from through AppUserApi.this.
   */
  public class CastVote extends AppUserApiRequest<Void> {

    private static final String REST_PATH = "castVote/{postID}/{candidate}";

    /**
     * draw up and cast vote
     *
     * Create a request for the method "castVote".
     *
     * This request holds the parameters needed by the appUserApi server.  After setting any optional
     * parameters, call the {@link CastVote#execute()} method to invoke the remote operation. <p>
     * {@link CastVote#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     */
    protected CastVote(Long postID, String candidate) {
      // POST with no body. The response type Void means any reply body is discarded and the result
      // of execute() is null.
      super(AppUserApi.this, "POST", REST_PATH, null, Void.class);
      // super must come first under Java rules, so the null checks run after the parent is built.
      // A null argument throws NullPointerException with the parameter name in the message.
      this.postID = com.google.api.client.util.Preconditions.checkNotNull(postID, "Required parameter postID must be specified.");
      this.candidate = com.google.api.client.util.Preconditions.checkNotNull(candidate, "Required parameter candidate must be specified.");
    }

    /**
     * Overridden only to narrow the return type, so option setters chain on CastVote without
     * casts. The same pattern repeats in every request class.
     */
    @Override
    public CastVote setAlt(String alt) {
      return (CastVote) super.setAlt(alt);
    }

    @Override
    public CastVote setFields(String fields) {
      return (CastVote) super.setFields(fields);
    }

    @Override
    public CastVote setKey(String key) {
      return (CastVote) super.setKey(key);
    }

    @Override
    public CastVote setOauthToken(String oauthToken) {
      return (CastVote) super.setOauthToken(oauthToken);
    }

    @Override
    public CastVote setPrettyPrint(Boolean prettyPrint) {
      return (CastVote) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public CastVote setQuotaUser(String quotaUser) {
      return (CastVote) super.setQuotaUser(quotaUser);
    }

    @Override
    public CastVote setUserIp(String userIp) {
      return (CastVote) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private Long postID;

    public Long getPostID() {
      return postID;
    }

    /**
     * Unlike the constructor, this setter does not repeat the null check. It just replaces the
     * value used for the {postID} path segment.
     */
    public CastVote setPostID(Long postID) {
      this.postID = postID;
      return this;
    }

    @com.google.api.client.util.Key
    private String candidate;

    public String getCandidate() {
      return candidate;
    }

    public CastVote setCandidate(String candidate) {
      this.candidate = candidate;
      return this;
    }

    @Override
    public CastVote set(String parameterName, Object value) {
      return (CastVote) super.set(parameterName, value);
    }
  }

  /**
   * @return the request to Returns current data version
   */
  public GetDataVersion getDataVersion() throws java.io.IOException {
    GetDataVersion result = new GetDataVersion();
    initialize(result);
    return result;
  }

  public class GetDataVersion extends AppUserApiRequest<DataVersion> {

    private static final String REST_PATH = "dataversion";

    /**
     * Returns current data version
     *
     * Create a request for the method "getDataVersion".
     *
     * This request holds the parameters needed by the appUserApi server.  After setting any optional
     * parameters, call the {@link GetDataVersion#execute()} method to invoke the remote operation. <p>
     * {@link GetDataVersion#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     */
    protected GetDataVersion() {
      // A GET with no parameters. The response is parsed as a DataVersion.
      super(AppUserApi.this, "GET", REST_PATH, null, DataVersion.class);
    }

    /**
     * This widens the parent's protected method to public, so callers can issue a HEAD on this GET
     * route. Only GET requests get this override.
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
    public GetDataVersion setAlt(String alt) {
      return (GetDataVersion) super.setAlt(alt);
    }

    @Override
    public GetDataVersion setFields(String fields) {
      return (GetDataVersion) super.setFields(fields);
    }

    @Override
    public GetDataVersion setKey(String key) {
      return (GetDataVersion) super.setKey(key);
    }

    @Override
    public GetDataVersion setOauthToken(String oauthToken) {
      return (GetDataVersion) super.setOauthToken(oauthToken);
    }

    @Override
    public GetDataVersion setPrettyPrint(Boolean prettyPrint) {
      return (GetDataVersion) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public GetDataVersion setQuotaUser(String quotaUser) {
      return (GetDataVersion) super.setQuotaUser(quotaUser);
    }

    @Override
    public GetDataVersion setUserIp(String userIp) {
      return (GetDataVersion) super.setUserIp(userIp);
    }

    @Override
    public GetDataVersion set(String parameterName, Object value) {
      return (GetDataVersion) super.set(parameterName, value);
    }
  }

  /**
   * @return the request to fetch the current user's posts
   */
  public GetMyPosts getMyPosts() throws java.io.IOException {
    GetMyPosts result = new GetMyPosts();
    initialize(result);
    return result;
  }

  public class GetMyPosts extends AppUserApiRequest<CollectionResponsePost> {

    /**
     * GetPosts uses this same path, so the two requests differ only by HTTP method: POST here, GET
     * there. Changing either method makes them hit the same server route.
     */
    private static final String REST_PATH = "collectionresponse_post";

    /**
     * fetches the current user's posts
     *
     * Create a request for the method "getMyPosts".
     *
     * This request holds the parameters needed by the appUserApi server.  After setting any optional
     * parameters, call the {@link GetMyPosts#execute()} method to invoke the remote operation. <p>
     * {@link GetMyPosts#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     */
    protected GetMyPosts() {
      // This is a POST with a null body, so it carries no content and gets no HEAD overrides. Its
      // only input is the optional offset field.
      super(AppUserApi.this, "POST", REST_PATH, null, CollectionResponsePost.class);
    }

    @Override
    public GetMyPosts setAlt(String alt) {
      return (GetMyPosts) super.setAlt(alt);
    }

    @Override
    public GetMyPosts setFields(String fields) {
      return (GetMyPosts) super.setFields(fields);
    }

    @Override
    public GetMyPosts setKey(String key) {
      return (GetMyPosts) super.setKey(key);
    }

    @Override
    public GetMyPosts setOauthToken(String oauthToken) {
      return (GetMyPosts) super.setOauthToken(oauthToken);
    }

    @Override
    public GetMyPosts setPrettyPrint(Boolean prettyPrint) {
      return (GetMyPosts) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public GetMyPosts setQuotaUser(String quotaUser) {
      return (GetMyPosts) super.setQuotaUser(quotaUser);
    }

    @Override
    public GetMyPosts setUserIp(String userIp) {
      return (GetMyPosts) super.setUserIp(userIp);
    }

    /**
     * This field has no placeholder in REST_PATH, so it is sent as a query parameter. When left
     * null, it is omitted from the request.
     */
    @com.google.api.client.util.Key
    private Integer offset;

    public Integer getOffset() {
      return offset;
    }

    public GetMyPosts setOffset(Integer offset) {
      this.offset = offset;
      return this;
    }

    @Override
    public GetMyPosts set(String parameterName, Object value) {
      return (GetMyPosts) super.set(parameterName, value);
    }
  }

  /**
   * @return the request to fetch a single post
   */
  public GetPost getPost(Long postID) throws java.io.IOException {
    GetPost result = new GetPost(postID);
    initialize(result);
    return result;
  }

  public class GetPost extends AppUserApiRequest<Post> {

    private static final String REST_PATH = "post/{postID}";

    /**
     * fetches a single post
     *
     * Create a request for the method "getPost".
     *
     * This request holds the parameters needed by the appUserApi server.  After setting any optional
     * parameters, call the {@link GetPost#execute()} method to invoke the remote operation. <p>
     * {@link GetPost#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     */
    protected GetPost(Long postID) {
      super(AppUserApi.this, "GET", REST_PATH, null, Post.class);
      // The id must be non-null at construction. It fills the {postID} segment of the GET path.
      this.postID = com.google.api.client.util.Preconditions.checkNotNull(postID, "Required parameter postID must be specified.");
    }

    @Override
    public com.google.api.client.http.HttpResponse executeUsingHead() throws java.io.IOException {
      return super.executeUsingHead();
    }

    @Override
    public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws java.io.IOException {
      return super.buildHttpRequestUsingHead();
    }

    @Override
    public GetPost setAlt(String alt) {
      return (GetPost) super.setAlt(alt);
    }

    @Override
    public GetPost setFields(String fields) {
      return (GetPost) super.setFields(fields);
    }

    @Override
    public GetPost setKey(String key) {
      return (GetPost) super.setKey(key);
    }

    @Override
    public GetPost setOauthToken(String oauthToken) {
      return (GetPost) super.setOauthToken(oauthToken);
    }

    @Override
    public GetPost setPrettyPrint(Boolean prettyPrint) {
      return (GetPost) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public GetPost setQuotaUser(String quotaUser) {
      return (GetPost) super.setQuotaUser(quotaUser);
    }

    @Override
    public GetPost setUserIp(String userIp) {
      return (GetPost) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private Long postID;

    public Long getPostID() {
      return postID;
    }

    public GetPost setPostID(Long postID) {
      this.postID = postID;
      return this;
    }

    @Override
    public GetPost set(String parameterName, Object value) {
      return (GetPost) super.set(parameterName, value);
    }
  }

  /**
   * @return the request to fetch posts
   */
  public GetPosts getPosts() throws java.io.IOException {
    GetPosts result = new GetPosts();
    initialize(result);
    return result;
  }

  public class GetPosts extends AppUserApiRequest<CollectionResponsePost> {

    private static final String REST_PATH = "collectionresponse_post";

    /**
     * fetches posts
     *
     * Create a request for the method "getPosts".
     *
     * This request holds the parameters needed by the appUserApi server.  After setting any optional
     * parameters, call the {@link GetPosts#execute()} method to invoke the remote operation. <p>
     * {@link GetPosts#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     */
    protected GetPosts() {
      // A GET on the same path as GetMyPosts, with an optional cursor sent as a query parameter.
      super(AppUserApi.this, "GET", REST_PATH, null, CollectionResponsePost.class);
    }

    @Override
    public com.google.api.client.http.HttpResponse executeUsingHead() throws java.io.IOException {
      return super.executeUsingHead();
    }

    @Override
    public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws java.io.IOException {
      return super.buildHttpRequestUsingHead();
    }

    @Override
    public GetPosts setAlt(String alt) {
      return (GetPosts) super.setAlt(alt);
    }

    @Override
    public GetPosts setFields(String fields) {
      return (GetPosts) super.setFields(fields);
    }

    @Override
    public GetPosts setKey(String key) {
      return (GetPosts) super.setKey(key);
    }

    @Override
    public GetPosts setOauthToken(String oauthToken) {
      return (GetPosts) super.setOauthToken(oauthToken);
    }

    @Override
    public GetPosts setPrettyPrint(Boolean prettyPrint) {
      return (GetPosts) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public GetPosts setQuotaUser(String quotaUser) {
      return (GetPosts) super.setQuotaUser(quotaUser);
    }

    @Override
    public GetPosts setUserIp(String userIp) {
      return (GetPosts) super.setUserIp(userIp);
    }

    /**
     * The cursor is not part of REST_PATH, so it goes out as a query parameter. When it is null,
     * the request is sent with no cursor.
     */
    @com.google.api.client.util.Key
    private String cursor;

    public String getCursor() {
      return cursor;
    }

    public GetPosts setCursor(String cursor) {
      this.cursor = cursor;
      return this;
    }

    @Override
    public GetPosts set(String parameterName, Object value) {
      return (GetPosts) super.set(parameterName, value);
    }
  }

  /**
   * @return the request to Check if user is admin
   */
  public IsUserAdmin isUserAdmin() throws java.io.IOException {
    IsUserAdmin result = new IsUserAdmin();
    initialize(result);
    return result;
  }

  public class IsUserAdmin extends AppUserApiRequest<Admin> {

    private static final String REST_PATH = "isUserAdmin";

    /**
     * Check if user is admin
     *
     * Create a request for the method "isUserAdmin".
     *
     * This request holds the parameters needed by the appUserApi server.  After setting any optional
     * parameters, call the {@link IsUserAdmin#execute()} method to invoke the remote operation. <p>
     * {@link IsUserAdmin#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     */
    protected IsUserAdmin() {
      // A GET with no parameters. The result is parsed as an Admin.
      super(AppUserApi.this, "GET", REST_PATH, null, Admin.class);
    }

    @Override
    public com.google.api.client.http.HttpResponse executeUsingHead() throws java.io.IOException {
      return super.executeUsingHead();
    }

    @Override
    public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws java.io.IOException {
      return super.buildHttpRequestUsingHead();
    }

    @Override
    public IsUserAdmin setAlt(String alt) {
      return (IsUserAdmin) super.setAlt(alt);
    }

    @Override
    public IsUserAdmin setFields(String fields) {
      return (IsUserAdmin) super.setFields(fields);
    }

    @Override
    public IsUserAdmin setKey(String key) {
      return (IsUserAdmin) super.setKey(key);
    }

    @Override
    public IsUserAdmin setOauthToken(String oauthToken) {
      return (IsUserAdmin) super.setOauthToken(oauthToken);
    }

    @Override
    public IsUserAdmin setPrettyPrint(Boolean prettyPrint) {
      return (IsUserAdmin) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public IsUserAdmin setQuotaUser(String quotaUser) {
      return (IsUserAdmin) super.setQuotaUser(quotaUser);
    }

    @Override
    public IsUserAdmin setUserIp(String userIp) {
      return (IsUserAdmin) super.setUserIp(userIp);
    }

    @Override
    public IsUserAdmin set(String parameterName, Object value) {
      return (IsUserAdmin) super.set(parameterName, value);
    }
  }

  /**
   * @param content the {@link com.renbenia.onboard.backend.appUserApi.model.Post}
   * @return the request to Creates a NewPost
   */
  public NewPost newPost(Post content) throws java.io.IOException {
    NewPost result = new NewPost(content);
    initialize(result);
    return result;
  }

  public class NewPost extends AppUserApiRequest<Post> {

    private static final String REST_PATH = "newPost";

    /**
     * Creates a NewPost
     *
     * Create a request for the method "newPost".
     *
     * This request holds the parameters needed by the appUserApi server.  After setting any optional
     * parameters, call the {@link NewPost#execute()} method to invoke the remote operation. <p>
     * {@link NewPost#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param content the {@link com.renbenia.onboard.backend.appUserApi.model.Post}
     */
    protected NewPost(Post content) {
      // The Post is sent as the JSON request body, and the server's reply is parsed back into a
      // new Post. No null check is made on content here.
      super(AppUserApi.this, "POST", REST_PATH, content, Post.class);
    }

    @Override
    public NewPost setAlt(String alt) {
      return (NewPost) super.setAlt(alt);
    }

    @Override
    public NewPost setFields(String fields) {
      return (NewPost) super.setFields(fields);
    }

    @Override
    public NewPost setKey(String key) {
      return (NewPost) super.setKey(key);
    }

    @Override
    public NewPost setOauthToken(String oauthToken) {
      return (NewPost) super.setOauthToken(oauthToken);
    }

    @Override
    public NewPost setPrettyPrint(Boolean prettyPrint) {
      return (NewPost) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public NewPost setQuotaUser(String quotaUser) {
      return (NewPost) super.setQuotaUser(quotaUser);
    }

    @Override
    public NewPost setUserIp(String userIp) {
      return (NewPost) super.setUserIp(userIp);
    }


    @Override
    public NewPost set(String parameterName, Object value) {
      return (NewPost) super.set(parameterName, value);
    }
  }

  /**
   * @return the request to notifies friend about new messages
   */
  public NotifyFriendForNewMessage notifyFriendForNewMessage(String chatUID, String myUID, String receipantEmail, String message) throws java.io.IOException {
    NotifyFriendForNewMessage result = new NotifyFriendForNewMessage(chatUID, myUID, receipantEmail, message);
    initialize(result);
    return result;
  }

  public class NotifyFriendForNewMessage extends AppUserApiRequest<Void> {

    private static final String REST_PATH = "notifyFriendForNewMessage/{chatUID}/{myUID}/{receipantEmail}/{Message}";

    /**
     * notifies friend about new messages
     *
     * Create a request for the method "notifyFriendForNewMessage".
     *
     * This request holds the parameters needed by the appUserApi server.  After setting any optional
     * parameters, call the {@link NotifyFriendForNewMessage#execute()} method to invoke the remote
     * operation. <p> {@link NotifyFriendForNewMessage#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     */
    protected NotifyFriendForNewMessage(String chatUID, String myUID, String receipantEmail, String message) {
      // POST with no body. Every input is a path segment, and the response is discarded.
      super(AppUserApi.this, "POST", REST_PATH, null, Void.class);
      // All four values are required and are checked in declaration order. The first null one
      // throws before the rest are checked.
      this.chatUID = com.google.api.client.util.Preconditions.checkNotNull(chatUID, "Required parameter chatUID must be specified.");
      this.myUID = com.google.api.client.util.Preconditions.checkNotNull(myUID, "Required parameter myUID must be specified.");
      this.receipantEmail = com.google.api.client.util.Preconditions.checkNotNull(receipantEmail, "Required parameter receipantEmail must be specified.");
      this.message = com.google.api.client.util.Preconditions.checkNotNull(message, "Required parameter message must be specified.");
    }

    @Override
    public NotifyFriendForNewMessage setAlt(String alt) {
      return (NotifyFriendForNewMessage) super.setAlt(alt);
    }

    @Override
    public NotifyFriendForNewMessage setFields(String fields) {
      return (NotifyFriendForNewMessage) super.setFields(fields);
    }

    @Override
    public NotifyFriendForNewMessage setKey(String key) {
      return (NotifyFriendForNewMessage) super.setKey(key);
    }

    @Override
    public NotifyFriendForNewMessage setOauthToken(String oauthToken) {
      return (NotifyFriendForNewMessage) super.setOauthToken(oauthToken);
    }

    @Override
    public NotifyFriendForNewMessage setPrettyPrint(Boolean prettyPrint) {
      return (NotifyFriendForNewMessage) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public NotifyFriendForNewMessage setQuotaUser(String quotaUser) {
      return (NotifyFriendForNewMessage) super.setQuotaUser(quotaUser);
    }

    @Override
    public NotifyFriendForNewMessage setUserIp(String userIp) {
      return (NotifyFriendForNewMessage) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private String chatUID;

    public String getChatUID() {
      return chatUID;
    }

    public NotifyFriendForNewMessage setChatUID(String chatUID) {
      this.chatUID = chatUID;
      return this;
    }

    @com.google.api.client.util.Key
    private String myUID;

    public String getMyUID() {
      return myUID;
    }

    public NotifyFriendForNewMessage setMyUID(String myUID) {
      this.myUID = myUID;
      return this;
    }

    @com.google.api.client.util.Key
    private String receipantEmail;

    public String getReceipantEmail() {
      return receipantEmail;
    }

    public NotifyFriendForNewMessage setReceipantEmail(String receipantEmail) {
      this.receipantEmail = receipantEmail;
      return this;
    }

    /**
     * The explicit key "Message" fills the capitalised {Message} placeholder in REST_PATH. The
     * Java field is lower-case, so removing or changing the key leaves that path segment unfilled.
     */
    @com.google.api.client.util.Key("Message")
    private String message;

    public String getMessage() {
      return message;
    }

    public NotifyFriendForNewMessage setMessage(String message) {
      this.message = message;
      return this;
    }

    @Override
    public NotifyFriendForNewMessage set(String parameterName, Object value) {
      return (NotifyFriendForNewMessage) super.set(parameterName, value);
    }
  }

  /**
   * @return the request to notifies friend about new chat
   */
  public NotifyFriendForChat notifyFriendForChat(String chatUID, String myUID, String receipantEmail) throws java.io.IOException {
    NotifyFriendForChat result = new NotifyFriendForChat(chatUID, myUID, receipantEmail);
    initialize(result);
    return result;
  }

  public class NotifyFriendForChat extends AppUserApiRequest<Void> {

    private static final String REST_PATH = "notifyFriendForChat/{chatUID}/{myUID}/{receipantEmail}";

    /**
     * notifies friend about new chat
     *
     * Create a request for the method "notifyFriendForChat".
     *
     * This request holds the parameters needed by the appUserApi server.  After setting any optional
     * parameters, call the {@link NotifyFriendForChat#execute()} method to invoke the remote
     * operation. <p> {@link NotifyFriendForChat#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     */
    protected NotifyFriendForChat(String chatUID, String myUID, String receipantEmail) {
      // Same shape as NotifyFriendForNewMessage but without the {Message} segment.
      super(AppUserApi.this, "POST", REST_PATH, null, Void.class);
      // All three values are required. The first null one throws NullPointerException naming it.
      this.chatUID = com.google.api.client.util.Preconditions.checkNotNull(chatUID, "Required parameter chatUID must be specified.");
      this.myUID = com.google.api.client.util.Preconditions.checkNotNull(myUID, "Required parameter myUID must be specified.");
      this.receipantEmail = com.google.api.client.util.Preconditions.checkNotNull(receipantEmail, "Required parameter receipantEmail must be specified.");
    }

    @Override
    public NotifyFriendForChat setAlt(String alt) {
      return (NotifyFriendForChat) super.setAlt(alt);
    }

    @Override
    public NotifyFriendForChat setFields(String fields) {
      return (NotifyFriendForChat) super.setFields(fields);
    }

    @Override
    public NotifyFriendForChat setKey(String key) {
      return (NotifyFriendForChat) super.setKey(key);
    }

    @Override
    public NotifyFriendForChat setOauthToken(String oauthToken) {
      return (NotifyFriendForChat) super.setOauthToken(oauthToken);
    }

    @Override
    public NotifyFriendForChat setPrettyPrint(Boolean prettyPrint) {
      return (NotifyFriendForChat) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public NotifyFriendForChat setQuotaUser(String quotaUser) {
      return (NotifyFriendForChat) super.setQuotaUser(quotaUser);
    }

    @Override
    public NotifyFriendForChat setUserIp(String userIp) {
      return (NotifyFriendForChat) super.setUserIp(userIp);
    }

    @com.google.api.client.util.Key
    private String chatUID;

    public String getChatUID() {
      return chatUID;
    }

    public NotifyFriendForChat setChatUID(String chatUID) {
      this.chatUID = chatUID;
      return this;
    }

    @com.google.api.client.util.Key
    private String myUID;

    public String getMyUID() {
      return myUID;
    }

    public NotifyFriendForChat setMyUID(String myUID) {
      this.myUID = myUID;
      return this;
    }

    @com.google.api.client.util.Key
    private String receipantEmail;

    public String getReceipantEmail() {
      return receipantEmail;
    }

    public NotifyFriendForChat setReceipantEmail(String receipantEmail) {
      this.receipantEmail = receipantEmail;
      return this;
    }

    @Override
    public NotifyFriendForChat set(String parameterName, Object value) {
      return (NotifyFriendForChat) super.set(parameterName, value);
    }
  }

  /**
   * @param content the {@link com.renbenia.onboard.backend.appUserApi.model.AppUser}
   * @return the request to register the user
   */
  public Register register(AppUser content) throws java.io.IOException {
    Register result = new Register(content);
    initialize(result);
    return result;
  }

  public class Register extends AppUserApiRequest<AppUser> {

    private static final String REST_PATH = "register";

    /**
     * registers the user
     *
     * Create a request for the method "register".
     *
     * This request holds the parameters needed by the appUserApi server.  After setting any optional
     * parameters, call the {@link Register#execute()} method to invoke the remote operation. <p>
     * {@link Register#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
     * must be called to initialize this instance immediately after invoking the constructor. </p>
     *
     * @param content the {@link com.renbenia.onboard.backend.appUserApi.model.AppUser}
     */
    protected Register(AppUser content) {
      // PUT, with the AppUser as the JSON body. The response is parsed as an AppUser.
      super(AppUserApi.this, "PUT", REST_PATH, content, AppUser.class);
    }

    @Override
    public Register setAlt(String alt) {
      return (Register) super.setAlt(alt);
    }

    @Override
    public Register setFields(String fields) {
      return (Register) super.setFields(fields);
    }

    @Override
    public Register setKey(String key) {
      return (Register) super.setKey(key);
    }

    @Override
    public Register setOauthToken(String oauthToken) {
      return (Register) super.setOauthToken(oauthToken);
    }

    @Override
    public Register setPrettyPrint(Boolean prettyPrint) {
      return (Register) super.setPrettyPrint(prettyPrint);
    }

    @Override
    public Register setQuotaUser(String quotaUser) {
      return (Register) super.setQuotaUser(quotaUser);
    }

    @Override
    public Register setUserIp(String userIp) {
      return (Register) super.setUserIp(userIp);
    }


    @Override
    public Register set(String parameterName, Object value) {
      return (Register) super.set(parameterName, value);
    }
  }

  /**
   * Builder for {@link AppUserApi}.
   */
  public static final class Builder extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient.Builder {

    /**
     * Returns an instance of a new builder.
     *
     * @param transport HTTP transport
     * @param jsonFactory JSON factory
     * @param httpRequestInitializer HTTP request initializer or {@code null} for none
     */
    public Builder(com.google.api.client.http.HttpTransport transport, com.google.api.client.json.JsonFactory jsonFactory,
        com.google.api.client.http.HttpRequestInitializer httpRequestInitializer) {
      super(
          transport,
          jsonFactory,
          DEFAULT_ROOT_URL,
          DEFAULT_SERVICE_PATH,
          httpRequestInitializer,
          false);
      // The batch path is not a parameter of the parent constructor, so it is set afterwards. It
      // is resolved against the root URL, giving root + "batch".
      setBatchPath(DEFAULT_BATCH_PATH);
    }

    /** Builds a new instance of {@link AppUserApi}. */
    @Override
    public AppUserApi build() {
      // The builder is passed whole, so every setting made on it before build() is captured. Later
      // changes to the builder do not affect a client already built.
      return new AppUserApi(this);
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

    @Override
    public Builder setSuppressPatternChecks(boolean suppressPatternChecks) {
      return (Builder) super.setSuppressPatternChecks(suppressPatternChecks);
    }

    @Override
    public Builder setSuppressRequiredParameterChecks(boolean suppressRequiredParameterChecks) {
      return (Builder) super.setSuppressRequiredParameterChecks(suppressRequiredParameterChecks);
    }

    /**
     * This overrides the pattern and required-parameter switches together. The constructors' own
     * null checks still run regardless.
     */
    @Override
    public Builder setSuppressAllChecks(boolean suppressAllChecks) {
      return (Builder) super.setSuppressAllChecks(suppressAllChecks);
    }

    /**
     * Set the {@link AppUserApiRequestInitializer}.
     */
    public Builder setAppUserApiRequestInitializer(
        AppUserApiRequestInitializer appuserapiRequestInitializer) {
      // This fills the same initializer slot as setGoogleClientRequestInitializer. Whichever of
      // the two is called last wins.
      return (Builder) super.setGoogleClientRequestInitializer(appuserapiRequestInitializer);
    }

    @Override
    public Builder setGoogleClientRequestInitializer(
        com.google.api.client.googleapis.services.GoogleClientRequestInitializer googleClientRequestInitializer) {
      return (Builder) super.setGoogleClientRequestInitializer(googleClientRequestInitializer);
    }
  }
}
