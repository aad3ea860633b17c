package com.renbenia.onboard.backend.hypervisorApi.model;

/**
 * Model definition for AdminCollection.
 */
public final class AdminCollection extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<Admin> items;
  static {
    // creates the cached null instance for Admin
    com.google.api.client.util.Data.nullOf(Admin.class);
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<Admin> getItems() {
    return items;
  }

  /**
   * @param items items or {@code null} for none
   */
  public AdminCollection setItems(java.util.List<Admin> items) {
    // Stores the given list as is; null means no items.
    this.items = items;
    return this;
  }

  /**
   * These overrides narrow the return type, so chained set calls and clone keep the
   * AdminCollection type instead of GenericJson.
   */
  @Override
  public AdminCollection set(String fieldName, Object value) {
    return (AdminCollection) super.set(fieldName, value);
  }

  @Override
  public AdminCollection clone() {
    return (AdminCollection) super.clone();
  }

}
