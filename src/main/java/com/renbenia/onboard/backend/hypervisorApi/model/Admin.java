/*
 * The same two-field JSON model as the user API's Admin, but a separate type in the hypervisor
 * API's package, so a value from one client cannot be passed to the other without copying its
 * fields. Setters chain, and set and clone return Admin, so neither needs a cast.
 */
package com.renbenia.onboard.backend.hypervisorApi.model;

/**
 * Model definition for Admin.
 */
public final class Admin extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String id;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String email;

  /**
   * @return value or {@code null} for none
   */
  public String getId() {
    return id;
  }

  /**
   * @param id id or {@code null} for none
   */
  public Admin setId(String id) {
    this.id = id;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getEmail() {
    return email;
  }

  /**
   * @param email email or {@code null} for none
   */
  public Admin setEmail(String email) {
    this.email = email;
    return this;
  }

  @Override
  public Admin set(String fieldName, Object value) {
    return (Admin) super.set(fieldName, value);
  }

  @Override
  public Admin clone() {
    return (Admin) super.clone();
  }

}
