/*
 * Holds the fields of a user-creation request, which Gson maps to the JSON keys named in each
 * @SerializedName. Callers fill it either through the fluent methods, each of which sets one field
 * and returns this same instance so calls can chain, or through plain setters. Phone is stored as
 * a Long, and a String overload turns text into that number.
 */
package io.ralrinia.compasswidget.responses.dh2.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreateUserRequest implements Serializable {

  @SerializedName("name")
  private Name      name;
  @SerializedName("email")
  private String    email;
  @SerializedName("phone")
  private Long      phone;
  @SerializedName("password")
  private String    password;
  @SerializedName("birthday")
  private String    birthday;
  @SerializedName("meta")
  private Meta      meta;
  @SerializedName("realm")
  private String    realm;

  public CreateUserRequest birthday(final String birthday) {
    this.birthday = birthday;
    return this;
  }

  public CreateUserRequest email(final String email) {
    this.email = email;
    return this;
  }

  public String getBirthday() {

    return birthday;
  }

  public String getEmail() {

    return email;
  }

  public Meta getMeta() {
    return meta;
  }

  public Name getName() {
    return name;
  }

  public String getPassword() {
    return password;
  }

  public Long getPhone() {
    return phone;
  }

  /**
   * Returns "" instead of null when no realm was set, so callers need no null check; the field
   * itself is left null.
   */
  public String getRealm() {
    return this.realm != null ? this.realm : "";
  }

  public CreateUserRequest meta(final Meta meta) {
    this.meta = meta;
    return this;
  }

  public CreateUserRequest name(final Name name) {
    this.name = name;
    return this;
  }

  public CreateUserRequest password(final String password) {
    this.password = password;
    return this;
  }

  public CreateUserRequest phone(final Long phone) {
    this.phone = phone;
    return this;
  }

  public CreateUserRequest realm(final String realm) {
    this.realm = realm;
    return this;
  }

  public void setBirthday(final String birthday) {
    this.birthday = birthday;
  }

  public void setEmail(final String email) {
    this.email = email;
  }

  public void setMeta(final Meta meta) {
    this.meta = meta;
  }

  public void setName(final Name name) {
    this.name = name;
  }

  public void setPassword(final String password) {
    this.password = password;
  }

  public void setPhone(final Long phone) {
    this.phone = phone;
  }

  public void setRealm(final String realm) {
    this.realm = realm;
  }

  /**
   * Parses with Long.valueOf, so "5551234" gives 5551234, while text with dashes or spaces, or a
   * number beyond Long range, throws NumberFormatException and leaves phone null instead of
   * breaking the chain.
   */
  public CreateUserRequest phone(final String phoneNumber) {
    if (phoneNumber == null) {
      this.phone = null;
    } else {
      // Check if the phone number is valid.
      try {
        this.phone = Long.valueOf(phoneNumber);
      } catch (NumberFormatException e) {
        this.phone = null;
      }
    }
    return this;
  }

}
