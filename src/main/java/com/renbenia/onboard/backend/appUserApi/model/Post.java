package com.renbenia.onboard.backend.appUserApi.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Every field is a boxed type or a list, so each is null when its JSON key is absent. A null field
 * is left out when the object is written as JSON.
 */
public final class Post extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String authorEmail;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String authorFirebaseUID;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String authorName;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String authorProfilePic;

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<String> candidateNames;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String category;

  /**
   * The value may be {@code null}.
   */
  @Key
  @JsonString
  private Long id;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Boolean isApproved;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Boolean isFeatured;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Boolean isReviewed;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Boolean isVotingPost;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String photoUrl;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String postContent;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String postTitle;

  /**
   * The value may be {@code null}.
   */
  @Key
  @JsonString
  private Long reviewTimeStamp;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String reviewedBy;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Boolean sendPushNotifications;

  /**
   * The value may be {@code null}.
   */
  @Key
  @JsonString
  private Long timeStamp;

  /**
   * The value may be {@code null}.
   */
  @Key
  @JsonString
  private List<Long> voteCounts;

  /**
   * The value may be {@code null}.
   */
  @Key
  @JsonString
  private Long voteUpdateTimestamp;

  /**
   * @return value or {@code null} for none
   */
  public String getAuthorEmail() {
    return authorEmail;
  }

  /**
   * @param authorEmail authorEmail or {@code null} for none
   */
  public Post setAuthorEmail(String authorEmail) {
    this.authorEmail = authorEmail;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getAuthorFirebaseUID() {
    return authorFirebaseUID;
  }

  /**
   * @param authorFirebaseUID authorFirebaseUID or {@code null} for none
   */
  public Post setAuthorFirebaseUID(String authorFirebaseUID) {
    this.authorFirebaseUID = authorFirebaseUID;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getAuthorName() {
    return authorName;
  }

  /**
   * @param authorName authorName or {@code null} for none
   */
  public Post setAuthorName(String authorName) {
    this.authorName = authorName;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getAuthorProfilePic() {
    return authorProfilePic;
  }

  /**
   * @param authorProfilePic authorProfilePic or {@code null} for none
   */
  public Post setAuthorProfilePic(String authorProfilePic) {
    this.authorProfilePic = authorProfilePic;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public List<String> getCandidateNames() {
    // This is the list instance held by this object, so a change made through it shows up here.
    return candidateNames;
  }

  /**
   * @param candidateNames candidateNames or {@code null} for none
   */
  public Post setCandidateNames(List<String> candidateNames) {
    // The caller's list is stored as given. Later changes to that list show up in this object.
    this.candidateNames = candidateNames;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getCategory() {
    return category;
  }

  /**
   * @param category category or {@code null} for none
   */
  public Post setCategory(String category) {
    this.category = category;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getId() {
    // With @JsonString on the field, id travels as a JSON string. For example, 9007199254740993 is
    // sent as "9007199254740993". That keeps all 64 bits for readers that parse JSON numbers as
    // doubles, which cannot hold this value exactly.
    return id;
  }

  /**
   * @param id id or {@code null} for none
   */
  public Post setId(Long id) {
    this.id = id;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getIsApproved() {
    // Null means the key was absent. Unboxing it straight into a boolean throws
    // NullPointerException, so check for null first.
    return isApproved;
  }

  /**
   * @param isApproved isApproved or {@code null} for none
   */
  public Post setIsApproved(Boolean isApproved) {
    this.isApproved = isApproved;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getIsFeatured() {
    // This can be true, false or null, and null must be handled apart from false.
    return isFeatured;
  }

  /**
   * @param isFeatured isFeatured or {@code null} for none
   */
  public Post setIsFeatured(Boolean isFeatured) {
    this.isFeatured = isFeatured;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getIsReviewed() {
    // This can be true, false or null, and null must be handled apart from false.
    return isReviewed;
  }

  /**
   * @param isReviewed isReviewed or {@code null} for none
   */
  public Post setIsReviewed(Boolean isReviewed) {
    this.isReviewed = isReviewed;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getIsVotingPost() {
    // This can be true, false or null, and null must be handled apart from false.
    return isVotingPost;
  }

  /**
   * @param isVotingPost isVotingPost or {@code null} for none
   */
  public Post setIsVotingPost(Boolean isVotingPost) {
    this.isVotingPost = isVotingPost;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getPhotoUrl() {
    return photoUrl;
  }

  /**
   * @param photoUrl photoUrl or {@code null} for none
   */
  public Post setPhotoUrl(String photoUrl) {
    this.photoUrl = photoUrl;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getPostContent() {
    return postContent;
  }

  /**
   * @param postContent postContent or {@code null} for none
   */
  public Post setPostContent(String postContent) {
    this.postContent = postContent;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getPostTitle() {
    return postTitle;
  }

  /**
   * @param postTitle postTitle or {@code null} for none
   */
  public Post setPostTitle(String postTitle) {
    this.postTitle = postTitle;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getReviewTimeStamp() {
    // Like id, this Long is written and read as a JSON string because of @JsonString.
    return reviewTimeStamp;
  }

  /**
   * @param reviewTimeStamp reviewTimeStamp or {@code null} for none
   */
  public Post setReviewTimeStamp(Long reviewTimeStamp) {
    this.reviewTimeStamp = reviewTimeStamp;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getReviewedBy() {
    return reviewedBy;
  }

  /**
   * @param reviewedBy reviewedBy or {@code null} for none
   */
  public Post setReviewedBy(String reviewedBy) {
    this.reviewedBy = reviewedBy;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getSendPushNotifications() {
    // Null means the key was absent, so check before unboxing.
    return sendPushNotifications;
  }

  /**
   * @param sendPushNotifications sendPushNotifications or {@code null} for none
   */
  public Post setSendPushNotifications(Boolean sendPushNotifications) {
    this.sendPushNotifications = sendPushNotifications;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getTimeStamp() {
    // This Long is written and read as a JSON string because of @JsonString on the field.
    return timeStamp;
  }

  /**
   * @param timeStamp timeStamp or {@code null} for none
   */
  public Post setTimeStamp(Long timeStamp) {
    this.timeStamp = timeStamp;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public List<Long> getVoteCounts() {
    // @JsonString applies to each element, so counts of 3 and 0 appear in JSON as ["3","0"].
    // Nothing here ties the list length to candidateNames.
    return voteCounts;
  }

  /**
   * @param voteCounts voteCounts or {@code null} for none
   */
  public Post setVoteCounts(List<Long> voteCounts) {
    // The caller's list is stored as given, not copied.
    this.voteCounts = voteCounts;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getVoteUpdateTimestamp() {
    // This Long travels as a JSON string because of @JsonString.
    return voteUpdateTimestamp;
  }

  /**
   * @param voteUpdateTimestamp voteUpdateTimestamp or {@code null} for none
   */
  public Post setVoteUpdateTimestamp(Long voteUpdateTimestamp) {
    this.voteUpdateTimestamp = voteUpdateTimestamp;
    return this;
  }

  /**
   * This only narrows the return type. A name that matches no field is kept as an extra JSON key.
   */
  @Override
  public Post set(String fieldName, Object value) {
    return (Post) super.set(fieldName, value);
  }

  /**
   * The cast holds because clone keeps the runtime class, which is final here.
   */
  @Override
  public Post clone() {
    return (Post) super.clone();
  }

}
