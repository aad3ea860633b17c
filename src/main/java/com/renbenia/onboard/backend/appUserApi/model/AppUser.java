package com.renbenia.onboard.backend.appUserApi.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for AppUser.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the appUserApi.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class AppUser extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String email;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String firebaseUID;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String gcmInstanceId;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String name;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String profilePic;

  /**
   * @return value or {@code null} for none
   */
  public String getEmail() {
    // All fields are plain Strings without @JsonString, so each maps to a JSON key of the same
    // name. Each is null when its key is absent, and a null field is left out when the object is
    // written.
    return email;
  }

  /**
   * @param email email or {@code null} for none
   */
  public AppUser setEmail(String email) {
    this.email = email;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getFirebaseUID() {
    return firebaseUID;
  }

  /**
   * @param firebaseUID firebaseUID or {@code null} for none
   */
  public AppUser setFirebaseUID(String firebaseUID) {
    this.firebaseUID = firebaseUID;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getGcmInstanceId() {
    return gcmInstanceId;
  }

  /**
   * @param gcmInstanceId gcmInstanceId or {@code null} for none
   */
  public AppUser setGcmInstanceId(String gcmInstanceId) {
    // The value is stored as given. No format check is made here.
    this.gcmInstanceId = gcmInstanceId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getName() {
    return name;
  }

  /**
   * @param name name or {@code null} for none
   */
  public AppUser setName(String name) {
    this.name = name;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getProfilePic() {
    return profilePic;
  }

  /**
   * @param profilePic profilePic or {@code null} for none
   */
  public AppUser setProfilePic(String profilePic) {
    this.profilePic = profilePic;
    return this;
  }

  /**
   * This only narrows the return type. A name that matches no field is kept as an extra JSON key.
   */
  @Override
  public AppUser set(String fieldName, Object value) {
    return (AppUser) super.set(fieldName, value);
  }

  /**
   * The cast holds because clone keeps the runtime class, which is final here.
   */
  @Override
  public AppUser clone() {
    return (AppUser) super.clone();
  }

}
