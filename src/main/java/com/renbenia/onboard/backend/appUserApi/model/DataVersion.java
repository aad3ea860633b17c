package com.renbenia.onboard.backend.appUserApi.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

public final class DataVersion extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String id;

  /**
   * The value may be {@code null}.
   */
  @Key
  @JsonString
  private Long updateTimeStamp;

  /**
   * @return value or {@code null} for none
   */
  public String getId() {
    return id;
  }

  /**
   * @param id id or {@code null} for none
   */
  public DataVersion setId(String id) {
    this.id = id;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getUpdateTimeStamp() {
    // This is null when the key was absent, so check before unboxing into a long.
    return updateTimeStamp;
  }

  /**
   * @param updateTimeStamp updateTimeStamp or {@code null} for none
   */
  public DataVersion setUpdateTimeStamp(Long updateTimeStamp) {
    this.updateTimeStamp = updateTimeStamp;
    return this;
  }

  /**
   * This only narrows the return type, so calls can chain.
   */
  @Override
  public DataVersion set(String fieldName, Object value) {
    return (DataVersion) super.set(fieldName, value);
  }

  @Override
  public DataVersion clone() {
    return (DataVersion) super.clone();
  }

}
