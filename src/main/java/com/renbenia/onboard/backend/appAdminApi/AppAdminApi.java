package com.renbenia.onboard.backend.appAdminApi;

import com.google.api.client.googleapis.services.AbstractGoogleClientRequest;
import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;

/**
 * Client for the appAdminApi service. Each public method only builds a request object, and nothing
 * is sent until execute() is called on it. Each request carries its own HTTP verb, path template
 * and response type.
 */
public class AppAdminApi extends AbstractGoogleJsonClient {
    
    static {
        // Runs once when the class loads and throws IllegalStateException unless the
        // google-api-client on the classpath is a 1.x release of at least 1.15. A 2.x library also
        // fails here, because the major version must equal 1 exactly. The failure shows up as an
        // ExceptionInInitializerError on first use of this class.
        com.google.api.client.util.Preconditions.checkState(
                        (com.google.api.client.googleapis.GoogleUtils.MAJOR_VERSION == 1 &&
                         com.google.api.client.googleapis.GoogleUtils.MINOR_VERSION >= 15),
                        "You are currently running with version %s of google-api-client. You need at least version 1.15 of google-api-client to run version 1.23.0 of the appAdminApi library.", com.google.api.client.googleapis.GoogleUtils.VERSION);
            }
    
    /**
     * The default encoded root URL of the service.
     */
    public static final String DEFAULT_ROOT_URL = "https://on-board-app.appspot.com/_ah/api/";
    
    /**
     * The default encoded service path of the service.
     */
    public static final String DEFAULT_SERVICE_PATH = "appAdminApi/v1/";
    
    /**
     * The default encoded batch path of the service.
     */
    public static final String DEFAULT_BATCH_PATH = "batch";
    
    /**
     * The default encoded base URL of the service.
     */
    public static final String DEFAULT_BASE_URL = DEFAULT_ROOT_URL + DEFAULT_SERVICE_PATH;
    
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
    public AppAdminApi(com.google.api.client.http.HttpTransport transport, com.google.api.client.json.JsonFactory jsonFactory,
            com.google.api.client.http.HttpRequestInitializer httpRequestInitializer) {
        // This delegates to Builder, so a client made here gets the same default root URL, service
        // path and batch path as a Builder-made one.
        this(new Builder(transport, jsonFactory, httpRequestInitializer));
    }

    /**
     * @param builder builder
     */
    AppAdminApi(Builder builder) {
        // Package-private, so outside code gets instances through Builder.build() or the public
        // constructor.
        super(builder);
    }
    
    @Override
    protected void initialize(AbstractGoogleClientRequest<?> httpClientRequest) throws java.io.IOException {
        // The base implementation hands each new request to the Builder's
        // GoogleClientRequestInitializer, if one was set. Keep the super call when adding logic
        // here, or that initializer stops running for every method.
        super.initialize(httpClientRequest);
    }

    /**
     * Create a request for the method "approvePost".
     *
     * This request holds the parameters needed by the appAdminApi server.  After setting any optional
     * parameters, call the {@link ApprovePost#execute()} method to invoke the remote operation.
     *
     * @param postID
     * @return the request
     */
    public ApprovePost approvePost(java.lang.Long postID) throws java.io.IOException {
        // The request constructors are protected, so outside code goes through factories like this
        // one. The factory also does the initialization the constructor leaves out.
        ApprovePost result = new ApprovePost(postID);
        // This must run straight after construction. It applies the request initializer set on the
        // Builder, such as an AppAdminApiRequestInitializer, and a request built without it goes
        // out without those settings.
        initialize(result);
        return result;
    }

    /**
     * This is a non-static inner class, so each request is tied to the client that created it
     * through AppAdminApi.this. Its response body is parsed as a Post.
     */
    public class ApprovePost extends AppAdminApiRequest<com.renbenia.onboard.backend.appAdminApi.model.Post> {

        private static final String REST_PATH = "approvePost/{postID}";

        /**
         * Create a request for the method "approvePost".
         *
         * This request holds the parameters needed by the the appAdminApi server.  After setting any
         * optional parameters, call the {@link ApprovePost#execute()} method to invoke the remote
         * operation. <p> {@link
         * AppAdminApi#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
         * must be called to initialize this instance immediately after invoking the constructor. </p>
         *
         * @param postID
         */
        protected ApprovePost(java.lang.Long postID) {
            // With null content, the POST carries no request body, and postID travels only in the
            // path.
            super(AppAdminApi.this, "POST", REST_PATH, null, com.renbenia.onboard.backend.appAdminApi.model.Post.class);
            // A null postID throws NullPointerException with this message here, before any network
            // call.
            this.postID = com.google.api.client.util.Preconditions.checkNotNull(postID, "Required parameter postID must be specified.");
        }

        /**
         * These overrides only narrow the return type, so chained setters keep returning
         * ApprovePost.
         */
        @Override
        public ApprovePost setAlt(java.lang.String alt) {
            return (ApprovePost) super.setAlt(alt);
        }

        @Override
        public ApprovePost setFields(java.lang.String fields) {
            return (ApprovePost) super.setFields(fields);
        }

        @Override
        public ApprovePost setKey(java.lang.String key) {
            return (ApprovePost) super.setKey(key);
        }

        @Override
        public ApprovePost setOauthToken(java.lang.String oauthToken) {
            return (ApprovePost) super.setOauthToken(oauthToken);
        }

        @Override
        public ApprovePost setPrettyPrint(java.lang.Boolean prettyPrint) {
            return (ApprovePost) super.setPrettyPrint(prettyPrint);
        }

        @Override
        public ApprovePost setQuotaUser(java.lang.String quotaUser) {
            return (ApprovePost) super.setQuotaUser(quotaUser);
        }

        @Override
        public ApprovePost setUserIp(java.lang.String userIp) {
            return (ApprovePost) super.setUserIp(userIp);
        }

        @com.google.api.client.util.Key
        private java.lang.Long postID;

        public java.lang.Long getPostID() {
            return postID;
        }

        public ApprovePost setPostID(java.lang.Long postID) {
            this.postID = postID;
            return this;
        }

        /**
         * This writes any parameter by name, including ones without a typed setter; set("postID",
         * 5L) fills the same field as setPostID. The cast keeps chaining typed.
         */
        @Override
        public ApprovePost set(String parameterName, Object value) {
            return (ApprovePost) super.set(parameterName, value);
        }
    }

    /**
     * Create a request for the method "approvePostWithPush".
     *
     * This request holds the parameters needed by the appAdminApi server.  After setting any optional
     * parameters, call the {@link ApprovePostWithPush#execute()} method to invoke the remote
     * operation.
     *
     * @param postID
     * @return the request
     */
    public ApprovePostWithPush approvePostWithPush(java.lang.Long postID) throws java.io.IOException {
        ApprovePostWithPush result = new ApprovePostWithPush(postID);
        initialize(result);
        return result;
    }

    /**
     * Same path shape, verb and response type as ApprovePost, but a separate server method; only
     * REST_PATH differs.
     */
    public class ApprovePostWithPush extends AppAdminApiRequest<com.renbenia.onboard.backend.appAdminApi.model.Post> {

        /**
         * A postID of 42 yields DEFAULT_BASE_URL + "approvePostWithPush/42".
         */
        private static final String REST_PATH = "approvePostWithPush/{postID}";

        /**
         * Create a request for the method "approvePostWithPush".
         *
         * This request holds the parameters needed by the the appAdminApi server.  After setting any
         * optional parameters, call the {@link ApprovePostWithPush#execute()} method to invoke the
         * remote operation. <p> {@link
         * AppAdminApi#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
         * must be called to initialize this instance immediately after invoking the constructor. </p>
         *
         * @param postID
         */
        protected ApprovePostWithPush(java.lang.Long postID) {
            super(AppAdminApi.this, "POST", REST_PATH, null, com.renbenia.onboard.backend.appAdminApi.model.Post.class);
            this.postID = com.google.api.client.util.Preconditions.checkNotNull(postID, "Required parameter postID must be specified.");
        }

        @Override
        public ApprovePostWithPush setAlt(java.lang.String alt) {
            return (ApprovePostWithPush) super.setAlt(alt);
        }

        @Override
        public ApprovePostWithPush setFields(java.lang.String fields) {
            return (ApprovePostWithPush) super.setFields(fields);
        }

        @Override
        public ApprovePostWithPush setKey(java.lang.String key) {
            return (ApprovePostWithPush) super.setKey(key);
        }

        @Override
        public ApprovePostWithPush setOauthToken(java.lang.String oauthToken) {
            return (ApprovePostWithPush) super.setOauthToken(oauthToken);
        }

        @Override
        public ApprovePostWithPush setPrettyPrint(java.lang.Boolean prettyPrint) {
            return (ApprovePostWithPush) super.setPrettyPrint(prettyPrint);
        }

        @Override
        public ApprovePostWithPush setQuotaUser(java.lang.String quotaUser) {
            return (ApprovePostWithPush) super.setQuotaUser(quotaUser);
        }

        @Override
        public ApprovePostWithPush setUserIp(java.lang.String userIp) {
            return (ApprovePostWithPush) super.setUserIp(userIp);
        }

        @com.google.api.client.util.Key
        private java.lang.Long postID;

        public java.lang.Long getPostID() {
            return postID;
        }

        public ApprovePostWithPush setPostID(java.lang.Long postID) {
            this.postID = postID;
            return this;
        }

        @Override
        public ApprovePostWithPush set(String parameterName, Object value) {
            return (ApprovePostWithPush) super.set(parameterName, value);
        }
    }

    /**
     * Create a request for the method "deletePost".
     *
     * This request holds the parameters needed by the appAdminApi server.  After setting any optional
     * parameters, call the {@link DeletePost#execute()} method to invoke the remote operation.
     *
     * @param postID
     * @return the request
     */
    public DeletePost deletePost(java.lang.Long postID) throws java.io.IOException {
        DeletePost result = new DeletePost(postID);
        initialize(result);
        return result;
    }

    /**
     * With a Void response type, execute() hands back no parsed model; the only value it can
     * return is null.
     */
    public class DeletePost extends AppAdminApiRequest<Void> {

        /**
         * Unlike the other post methods, this path has no verb segment. The DELETE verb alone
         * selects this operation at "post/{postID}".
         */
        private static final String REST_PATH = "post/{postID}";

        /**
         * Create a request for the method "deletePost".
         *
         * This request holds the parameters needed by the the appAdminApi server.  After setting any
         * optional parameters, call the {@link DeletePost#execute()} method to invoke the remote
         * operation. <p> {@link
         * AppAdminApi#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
         * must be called to initialize this instance immediately after invoking the constructor. </p>
         *
         * @param postID
         */
        protected DeletePost(java.lang.Long postID) {
            super(AppAdminApi.this, "DELETE", REST_PATH, null, Void.class);
            this.postID = com.google.api.client.util.Preconditions.checkNotNull(postID, "Required parameter postID must be specified.");
        }

        @Override
        public DeletePost setAlt(java.lang.String alt) {
            return (DeletePost) super.setAlt(alt);
        }

        @Override
        public DeletePost setFields(java.lang.String fields) {
            return (DeletePost) super.setFields(fields);
        }

        @Override
        public DeletePost setKey(java.lang.String key) {
            return (DeletePost) super.setKey(key);
        }

        @Override
        public DeletePost setOauthToken(java.lang.String oauthToken) {
            return (DeletePost) super.setOauthToken(oauthToken);
        }

        @Override
        public DeletePost setPrettyPrint(java.lang.Boolean prettyPrint) {
            return (DeletePost) super.setPrettyPrint(prettyPrint);
        }

        @Override
        public DeletePost setQuotaUser(java.lang.String quotaUser) {
            return (DeletePost) super.setQuotaUser(quotaUser);
        }

        @Override
        public DeletePost setUserIp(java.lang.String userIp) {
            return (DeletePost) super.setUserIp(userIp);
        }

        @com.google.api.client.util.Key
        private java.lang.Long postID;

        public java.lang.Long getPostID() {
            return postID;
        }

        public DeletePost setPostID(java.lang.Long postID) {
            this.postID = postID;
            return this;
        }

        @Override
        public DeletePost set(String parameterName, Object value) {
            return (DeletePost) super.set(parameterName, value);
        }
    }

    /**
     * Create a request for the method "disapprovePost".
     *
     * This request holds the parameters needed by the appAdminApi server.  After setting any optional
     * parameters, call the {@link DisapprovePost#execute()} method to invoke the remote operation.
     *
     * @param postID
     * @return the request
     */
    public DisapprovePost disapprovePost(java.lang.Long postID) throws java.io.IOException {
        DisapprovePost result = new DisapprovePost(postID);
        initialize(result);
        return result;
    }

    public class DisapprovePost extends AppAdminApiRequest<com.renbenia.onboard.backend.appAdminApi.model.Post> {

        /**
         * A postID of 42 yields "disapprovePost/42", and the response is parsed as the Post the
         * server returns.
         */
        private static final String REST_PATH = "disapprovePost/{postID}";

        /**
         * Create a request for the method "disapprovePost".
         *
         * This request holds the parameters needed by the the appAdminApi server.  After setting any
         * optional parameters, call the {@link DisapprovePost#execute()} method to invoke the remote
         * operation. <p> {@link
         * AppAdminApi#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
         * must be called to initialize this instance immediately after invoking the constructor. </p>
         *
         * @param postID
         */
        protected DisapprovePost(java.lang.Long postID) {
            super(AppAdminApi.this, "POST", REST_PATH, null, com.renbenia.onboard.backend.appAdminApi.model.Post.class);
            this.postID = com.google.api.client.util.Preconditions.checkNotNull(postID, "Required parameter postID must be specified.");
        }

        @Override
        public DisapprovePost setAlt(java.lang.String alt) {
            return (DisapprovePost) super.setAlt(alt);
        }

        @Override
        public DisapprovePost setFields(java.lang.String fields) {
            return (DisapprovePost) super.setFields(fields);
        }

        @Override
        public DisapprovePost setKey(java.lang.String key) {
            return (DisapprovePost) super.setKey(key);
        }

        @Override
        public DisapprovePost setOauthToken(java.lang.String oauthToken) {
            return (DisapprovePost) super.setOauthToken(oauthToken);
        }

        @Override
        public DisapprovePost setPrettyPrint(java.lang.Boolean prettyPrint) {
            return (DisapprovePost) super.setPrettyPrint(prettyPrint);
        }

        @Override
        public DisapprovePost setQuotaUser(java.lang.String quotaUser) {
            return (DisapprovePost) super.setQuotaUser(quotaUser);
        }

        @Override
        public DisapprovePost setUserIp(java.lang.String userIp) {
            return (DisapprovePost) super.setUserIp(userIp);
        }

        @com.google.api.client.util.Key
        private java.lang.Long postID;

        public java.lang.Long getPostID() {
            return postID;
        }

        public DisapprovePost setPostID(java.lang.Long postID) {
            this.postID = postID;
            return this;
        }

        @Override
        public DisapprovePost set(String parameterName, Object value) {
            return (DisapprovePost) super.set(parameterName, value);
        }
    }

    /**
     * Create a request for the method "editPost".
     *
     * This request holds the parameters needed by the appAdminApi server.  After setting any optional
     * parameters, call the {@link EditPost#execute()} method to invoke the remote operation.
     *
     * @param postID
     * @return the request
     */
    public EditPost editPost(java.lang.Long postID) throws java.io.IOException {
        EditPost result = new EditPost(postID);
        initialize(result);
        return result;
    }

    /**
     * The response type is Void, so the edited Post is not handed back by execute().
     */
    public class EditPost extends AppAdminApiRequest<Void> {

        private static final String REST_PATH = "editPost/{postID}";

        /**
         * Create a request for the method "editPost".
         *
         * This request holds the parameters needed by the the appAdminApi server.  After setting any
         * optional parameters, call the {@link EditPost#execute()} method to invoke the remote
         * operation. <p> {@link
         * AppAdminApi#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
         * must be called to initialize this instance immediately after invoking the constructor. </p>
         *
         * @param postID
         */
        protected EditPost(java.lang.Long postID) {
            super(AppAdminApi.this, "POST", REST_PATH, null, Void.class);
            this.postID = com.google.api.client.util.Preconditions.checkNotNull(postID, "Required parameter postID must be specified.");
        }

        @Override
        public EditPost setAlt(java.lang.String alt) {
            return (EditPost) super.setAlt(alt);
        }

        @Override
        public EditPost setFields(java.lang.String fields) {
            return (EditPost) super.setFields(fields);
        }

        @Override
        public EditPost setKey(java.lang.String key) {
            return (EditPost) super.setKey(key);
        }

        @Override
        public EditPost setOauthToken(java.lang.String oauthToken) {
            return (EditPost) super.setOauthToken(oauthToken);
        }

        @Override
        public EditPost setPrettyPrint(java.lang.Boolean prettyPrint) {
            return (EditPost) super.setPrettyPrint(prettyPrint);
        }

        @Override
        public EditPost setQuotaUser(java.lang.String quotaUser) {
            return (EditPost) super.setQuotaUser(quotaUser);
        }

        @Override
        public EditPost setUserIp(java.lang.String userIp) {
            return (EditPost) super.setUserIp(userIp);
        }

        @com.google.api.client.util.Key
        private java.lang.Long postID;

        public java.lang.Long getPostID() {
            return postID;
        }

        public EditPost setPostID(java.lang.Long postID) {
            this.postID = postID;
            return this;
        }

        @com.google.api.client.util.Key
        private java.lang.String title;

        public java.lang.String getTitle() {
            return title;
        }

        public EditPost setTitle(java.lang.String title) {
            this.title = title;
            return this;
        }

        @com.google.api.client.util.Key
        private java.lang.String content;

        public java.lang.String getContent() {
            return content;
        }

        public EditPost setContent(java.lang.String content) {
            this.content = content;
            return this;
        }

        @com.google.api.client.util.Key
        private java.lang.String photoURL;

        public java.lang.String getPhotoURL() {
            return photoURL;
        }

        public EditPost setPhotoURL(java.lang.String photoURL) {
            this.photoURL = photoURL;
            return this;
        }

        @Override
        public EditPost set(String parameterName, Object value) {
            return (EditPost) super.set(parameterName, value);
        }
    }

    /**
     * Create a request for the method "featurePost".
     *
     * This request holds the parameters needed by the appAdminApi server.  After setting any optional
     * parameters, call the {@link FeaturePost#execute()} method to invoke the remote operation.
     *
     * @param postID
     * @return the request
     */
    public FeaturePost featurePost(java.lang.Long postID) throws java.io.IOException {
        FeaturePost result = new FeaturePost(postID);
        initialize(result);
        return result;
    }

    /**
     * featurePost and unFeaturePost both POST with no body and return Void, and only the path
     * segment tells them apart.
     */
    public class FeaturePost extends AppAdminApiRequest<Void> {

        private static final String REST_PATH = "featurePost/{postID}";

        /**
         * Create a request for the method "featurePost".
         *
         * This request holds the parameters needed by the the appAdminApi server.  After setting any
         * optional parameters, call the {@link FeaturePost#execute()} method to invoke the remote
         * operation. <p> {@link
         * AppAdminApi#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
         * must be called to initialize this instance immediately after invoking the constructor. </p>
         *
         * @param postID
         */
        protected FeaturePost(java.lang.Long postID) {
            // No request body; postID goes only in the path, e.g. "featurePost/42".
            super(AppAdminApi.this, "POST", REST_PATH, null, Void.class);
            this.postID = com.google.api.client.util.Preconditions.checkNotNull(postID, "Required parameter postID must be specified.");
        }

        @Override
        public FeaturePost setAlt(java.lang.String alt) {
            return (FeaturePost) super.setAlt(alt);
        }

        @Override
        public FeaturePost setFields(java.lang.String fields) {
            return (FeaturePost) super.setFields(fields);
        }

        @Override
        public FeaturePost setKey(java.lang.String key) {
            return (FeaturePost) super.setKey(key);
        }

        @Override
        public FeaturePost setOauthToken(java.lang.String oauthToken) {
            return (FeaturePost) super.setOauthToken(oauthToken);
        }

        @Override
        public FeaturePost setPrettyPrint(java.lang.Boolean prettyPrint) {
            return (FeaturePost) super.setPrettyPrint(prettyPrint);
        }

        @Override
        public FeaturePost setQuotaUser(java.lang.String quotaUser) {
            return (FeaturePost) super.setQuotaUser(quotaUser);
        }

        @Override
        public FeaturePost setUserIp(java.lang.String userIp) {
            return (FeaturePost) super.setUserIp(userIp);
        }

        @com.google.api.client.util.Key
        private java.lang.Long postID;

        public java.lang.Long getPostID() {
            return postID;
        }

        public FeaturePost setPostID(java.lang.Long postID) {
            this.postID = postID;
            return this;
        }

        @Override
        public FeaturePost set(String parameterName, Object value) {
            return (FeaturePost) super.set(parameterName, value);
        }
    }

    /**
     * Create a request for the method "getReviewQueue".
     *
     * This request holds the parameters needed by the appAdminApi server.  After setting any optional
     * parameters, call the {@link GetReviewQueue#execute()} method to invoke the remote operation.
     *
     * @return the request
     */
    public GetReviewQueue getReviewQueue() throws java.io.IOException {
        GetReviewQueue result = new GetReviewQueue();
        initialize(result);
        return result;
    }

    /**
     * GET with no path parameters. Because offset is not in the template, it goes in the query
     * string when set, and it is left off entirely when null. An offset of 20 gives
     * "collectionresponse_post?offset=20".
     */
    public class GetReviewQueue extends AppAdminApiRequest<com.renbenia.onboard.backend.appAdminApi.model.CollectionResponsePost> {

        private static final String REST_PATH = "collectionresponse_post";

        /**
         * Create a request for the method "getReviewQueue".
         *
         * This request holds the parameters needed by the the appAdminApi server.  After setting any
         * optional parameters, call the {@link GetReviewQueue#execute()} method to invoke the remote
         * operation. <p> {@link
         * AppAdminApi#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
         * must be called to initialize this instance immediately after invoking the constructor. </p>
         */
        protected GetReviewQueue() {
            super(AppAdminApi.this, "GET", REST_PATH, null, com.renbenia.onboard.backend.appAdminApi.model.CollectionResponsePost.class);
        }

        /**
         * Overridden to make HEAD support public. Only this GET request exposes it; the POST and
         * DELETE requests here do not.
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
        public GetReviewQueue setAlt(java.lang.String alt) {
            return (GetReviewQueue) super.setAlt(alt);
        }

        @Override
        public GetReviewQueue setFields(java.lang.String fields) {
            return (GetReviewQueue) super.setFields(fields);
        }

        @Override
        public GetReviewQueue setKey(java.lang.String key) {
            return (GetReviewQueue) super.setKey(key);
        }

        @Override
        public GetReviewQueue setOauthToken(java.lang.String oauthToken) {
            return (GetReviewQueue) super.setOauthToken(oauthToken);
        }

        @Override
        public GetReviewQueue setPrettyPrint(java.lang.Boolean prettyPrint) {
            return (GetReviewQueue) super.setPrettyPrint(prettyPrint);
        }

        @Override
        public GetReviewQueue setQuotaUser(java.lang.String quotaUser) {
            return (GetReviewQueue) super.setQuotaUser(quotaUser);
        }

        @Override
        public GetReviewQueue setUserIp(java.lang.String userIp) {
            return (GetReviewQueue) super.setUserIp(userIp);
        }

        @com.google.api.client.util.Key
        private java.lang.Integer offset;

        public java.lang.Integer getOffset() {
            return offset;
        }

        public GetReviewQueue setOffset(java.lang.Integer offset) {
            this.offset = offset;
            return this;
        }

        @Override
        public GetReviewQueue set(String parameterName, Object value) {
            return (GetReviewQueue) super.set(parameterName, value);
        }
    }

    /**
     * Create a request for the method "getReviewedPosts".
     *
     * This request holds the parameters needed by the appAdminApi server.  After setting any optional
     * parameters, call the {@link GetReviewedPosts#execute()} method to invoke the remote operation.
     *
     * @param isApprovedList
     * @return the request
     */
    public GetReviewedPosts getReviewedPosts(java.lang.Boolean isApprovedList) throws java.io.IOException {
        // isApprovedList is required and ends up as a path segment, not a query parameter.
        GetReviewedPosts result = new GetReviewedPosts(isApprovedList);
        initialize(result);
        return result;
    }

    public class GetReviewedPosts extends AppAdminApiRequest<com.renbenia.onboard.backend.appAdminApi.model.CollectionResponsePost> {

        /**
         * This shares the "collectionresponse_post" prefix with GetReviewQueue, and the extra
         * {isApprovedList} segment and the POST verb keep them apart. A value of true yields
         * "collectionresponse_post/true".
         */
        private static final String REST_PATH = "collectionresponse_post/{isApprovedList}";

        /**
         * Create a request for the method "getReviewedPosts".
         *
         * This request holds the parameters needed by the the appAdminApi server.  After setting any
         * optional parameters, call the {@link GetReviewedPosts#execute()} method to invoke the remote
         * operation. <p> {@link
         * AppAdminApi#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
         * must be called to initialize this instance immediately after invoking the constructor. </p>
         *
         * @param isApprovedList
         */
        protected GetReviewedPosts(java.lang.Boolean isApprovedList) {
            super(AppAdminApi.this, "POST", REST_PATH, null, com.renbenia.onboard.backend.appAdminApi.model.CollectionResponsePost.class);
            // A null isApprovedList throws NullPointerException here, before any path is expanded
            // or any call is made.
            this.isApprovedList = com.google.api.client.util.Preconditions.checkNotNull(isApprovedList, "Required parameter isApprovedList must be specified.");
        }

        @Override
        public GetReviewedPosts setAlt(java.lang.String alt) {
            return (GetReviewedPosts) super.setAlt(alt);
        }

        @Override
        public GetReviewedPosts setFields(java.lang.String fields) {
            return (GetReviewedPosts) super.setFields(fields);
        }

        @Override
        public GetReviewedPosts setKey(java.lang.String key) {
            return (GetReviewedPosts) super.setKey(key);
        }

        @Override
        public GetReviewedPosts setOauthToken(java.lang.String oauthToken) {
            return (GetReviewedPosts) super.setOauthToken(oauthToken);
        }

        @Override
        public GetReviewedPosts setPrettyPrint(java.lang.Boolean prettyPrint) {
            return (GetReviewedPosts) super.setPrettyPrint(prettyPrint);
        }

        @Override
        public GetReviewedPosts setQuotaUser(java.lang.String quotaUser) {
            return (GetReviewedPosts) super.setQuotaUser(quotaUser);
        }

        @Override
        public GetReviewedPosts setUserIp(java.lang.String userIp) {
            return (GetReviewedPosts) super.setUserIp(userIp);
        }

        @com.google.api.client.util.Key
        private java.lang.Boolean isApprovedList;

        public java.lang.Boolean getIsApprovedList() {
            return isApprovedList;
        }

        public GetReviewedPosts setIsApprovedList(java.lang.Boolean isApprovedList) {
            this.isApprovedList = isApprovedList;
            return this;
        }

        @Override
        public GetReviewedPosts set(String parameterName, Object value) {
            return (GetReviewedPosts) super.set(parameterName, value);
        }
    }

    /**
     * Create a request for the method "testPush".
     *
     * This request holds the parameters needed by the appAdminApi server.  After setting any optional
     * parameters, call the {@link TestPush#execute()} method to invoke the remote operation.
     *
     * @param content the {@link com.renbenia.onboard.backend.appAdminApi.model.Post}
     * @return the request
     */
    public TestPush testPush(com.renbenia.onboard.backend.appAdminApi.model.Post content) throws java.io.IOException {
        // The Post passed in is sent as the request body, and the factory makes no null check on
        // it.
        TestPush result = new TestPush(content);
        initialize(result);
        return result;
    }

    /**
     * The response type is Void; the Post given to the factory is sent, and nothing is parsed
     * back.
     */
    public class TestPush extends AppAdminApiRequest<Void> {

        private static final String REST_PATH = "testPushNotifications";

        /**
         * Create a request for the method "testPush".
         *
         * This request holds the parameters needed by the the appAdminApi server.  After setting any
         * optional parameters, call the {@link TestPush#execute()} method to invoke the remote
         * operation. <p> {@link
         * AppAdminApi#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
         * must be called to initialize this instance immediately after invoking the constructor. </p>
         *
         * @param content the {@link com.renbenia.onboard.backend.appAdminApi.model.Post}
         */
        protected TestPush(com.renbenia.onboard.backend.appAdminApi.model.Post content) {
            // The Post becomes the JSON request body, serialized with the client's JsonFactory.
            // This request has no path or query fields of its own.
            super(AppAdminApi.this, "POST", REST_PATH, content, Void.class);
        }

        @Override
        public TestPush setAlt(java.lang.String alt) {
            return (TestPush) super.setAlt(alt);
        }

        @Override
        public TestPush setFields(java.lang.String fields) {
            return (TestPush) super.setFields(fields);
        }

        @Override
        public TestPush setKey(java.lang.String key) {
            return (TestPush) super.setKey(key);
        }

        @Override
        public TestPush setOauthToken(java.lang.String oauthToken) {
            return (TestPush) super.setOauthToken(oauthToken);
        }

        @Override
        public TestPush setPrettyPrint(java.lang.Boolean prettyPrint) {
            return (TestPush) super.setPrettyPrint(prettyPrint);
        }

        @Override
        public TestPush setQuotaUser(java.lang.String quotaUser) {
            return (TestPush) super.setQuotaUser(quotaUser);
        }

        @Override
        public TestPush setUserIp(java.lang.String userIp) {
            return (TestPush) super.setUserIp(userIp);
        }

        @Override
        public TestPush set(String parameterName, Object value) {
            return (TestPush) super.set(parameterName, value);
        }
    }

    /**
     * Create a request for the method "unFeaturePost".
     *
     * This request holds the parameters needed by the appAdminApi server.  After setting any optional
     * parameters, call the {@link UnFeaturePost#execute()} method to invoke the remote operation.
     *
     * @param postID
     * @return the request
     */
    public UnFeaturePost unFeaturePost(java.lang.Long postID) throws java.io.IOException {
        UnFeaturePost result = new UnFeaturePost(postID);
        initialize(result);
        return result;
    }

    public class UnFeaturePost extends AppAdminApiRequest<Void> {

        private static final String REST_PATH = "unFeaturePost/{postID}";

        /**
         * Create a request for the method "unFeaturePost".
         *
         * This request holds the parameters needed by the the appAdminApi server.  After setting any
         * optional parameters, call the {@link UnFeaturePost#execute()} method to invoke the remote
         * operation. <p> {@link
         * AppAdminApi#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
         * must be called to initialize this instance immediately after invoking the constructor. </p>
         *
         * @param postID
         */
        protected UnFeaturePost(java.lang.Long postID) {
            // No request body; postID goes only in the path, e.g. "unFeaturePost/42".
            super(AppAdminApi.this, "POST", REST_PATH, null, Void.class);
            this.postID = com.google.api.client.util.Preconditions.checkNotNull(postID, "Required parameter postID must be specified.");
        }

        @Override
        public UnFeaturePost setAlt(java.lang.String alt) {
            return (UnFeaturePost) super.setAlt(alt);
        }

        @Override
        public UnFeaturePost setFields(java.lang.String fields) {
            return (UnFeaturePost) super.setFields(fields);
        }

        @Override
        public UnFeaturePost setKey(java.lang.String key) {
            return (UnFeaturePost) super.setKey(key);
        }

        @Override
        public UnFeaturePost setOauthToken(java.lang.String oauthToken) {
            return (UnFeaturePost) super.setOauthToken(oauthToken);
        }

        @Override
        public UnFeaturePost setPrettyPrint(java.lang.Boolean prettyPrint) {
            return (UnFeaturePost) super.setPrettyPrint(prettyPrint);
        }

        @Override
        public UnFeaturePost setQuotaUser(java.lang.String quotaUser) {
            return (UnFeaturePost) super.setQuotaUser(quotaUser);
        }

        @Override
        public UnFeaturePost setUserIp(java.lang.String userIp) {
            return (UnFeaturePost) super.setUserIp(userIp);
        }

        @com.google.api.client.util.Key
        private java.lang.Long postID;

        public java.lang.Long getPostID() {
            return postID;
        }

        public UnFeaturePost setPostID(java.lang.Long postID) {
            this.postID = postID;
            return this;
        }

        @Override
        public UnFeaturePost set(String parameterName, Object value) {
            return (UnFeaturePost) super.set(parameterName, value);
        }
    }

    /**
     * Builder for {@link AppAdminApi}.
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
            // The last argument is the legacy data wrapper flag. With false, request and response
            // JSON are sent and parsed as they are, not wrapped in a "data" object.
            super(
                    transport,
                    jsonFactory,
                    DEFAULT_ROOT_URL,
                    DEFAULT_SERVICE_PATH,
                    httpRequestInitializer,
                    false);
            // Batch requests go to DEFAULT_ROOT_URL plus "batch", beside the service path rather
            // than under it.
            setBatchPath(DEFAULT_BATCH_PATH);
        }

        /** Builds a new instance of {@link AppAdminApi}. */
        @Override
        public AppAdminApi build() {
            return new AppAdminApi(this);
        }

        /**
         * Builder overrides like this one only narrow the return type, so chained Builder calls
         * stay typed as Builder.
         */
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

        /**
         * The request constructors in this class call checkNotNull on their required arguments
         * themselves. Suppressing required parameter checks here does not let a null postID or
         * isApprovedList through construction.
         */
        @Override
        public Builder setSuppressRequiredParameterChecks(boolean suppressRequiredParameterChecks) {
            return (Builder) super.setSuppressRequiredParameterChecks(suppressRequiredParameterChecks);
        }

        @Override
        public Builder setSuppressAllChecks(boolean suppressAllChecks) {
            return (Builder) super.setSuppressAllChecks(suppressAllChecks);
        }

        /**
         * Set the {@link AppAdminApiRequestInitializer}.
         */
        public Builder setAppAdminApiRequestInitializer(
                AppAdminApiRequestInitializer appAdminApiRequestInitializer) {
            // This writes the same setting as setGoogleClientRequestInitializer, so whichever of
            // the two is called last wins.
            return (Builder) super.setGoogleClientRequestInitializer(appAdminApiRequestInitializer);
        }

        @Override
        public Builder setGoogleClientRequestInitializer(
                com.google.api.client.googleapis.services.GoogleClientRequestInitializer googleClientRequestInitializer) {
            return (Builder) super.setGoogleClientRequestInitializer(googleClientRequestInitializer);
        }
    }
}
