package com.renbenia.onboard.backend.appAdminApi.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Loading this class also registers the null placeholder for Post. A JSON null inside items can
 * then be held in the list and recognised with Data.isNull.
 */
public final class CollectionResponsePost extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<Post> items;
  static {
    // creates the null placeholder for Post
    Data.nullOf(Post.class);
  }

  /**
   * The value may be {@code null}.
   */
  @Key
  private String nextPageToken;

  /**
   * @return value or {@code null} for none
   */
  public List<Post> getItems() {
    return items;
  }

  /**
   * @param items items or {@code null} for none
   */
  public CollectionResponsePost setItems(List<Post> items) {
    this.items = items;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getNextPageToken() {
    return nextPageToken;
  }

  /**
   * @param nextPageToken nextPageToken or {@code null} for none
   */
  public CollectionResponsePost setNextPageToken(String nextPageToken) {
    this.nextPageToken = nextPageToken;
    return this;
  }

  /**
   * This only narrows the return type. A name that matches no field is kept as an extra JSON key.
   */
  @Override
  public CollectionResponsePost set(String fieldName, Object value) {
    return (CollectionResponsePost) super.set(fieldName, value);
  }

  /**
   * The cast holds because clone keeps the runtime class, which is final here.
   */
  @Override
  public CollectionResponsePost clone() {
    return (CollectionResponsePost) super.clone();
  }

}
