/*
 * Holds the fields of a user-update request for Gson, set through chaining methods that return
 * this same instance, with setters only for gender and meta. Unlike the create request, phone is
 * stored as text, and two overloads fill it.
 */
package io.ralrinia.compasswidget.responses.dh2.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpdateUserRequest implements Serializable {

  @SerializedName("name")
  private Name   name;
  @SerializedName("email")
  private String email;
  @SerializedName("phone")
  private String phone;
  @SerializedName("birthday")
  private String birthday;
  @SerializedName("gender")
  private String gender;
  @SerializedName("meta")
  private Meta   meta;

  public UpdateUserRequest birthday(final String birthday) {
    this.birthday = birthday;
    return this;
  }

  public UpdateUserRequest email(final String email) {
    this.email = email;
    return this;
  }

  public UpdateUserRequest gender(final String gender) {
    this.gender = gender;
    return this;
  }

  public String getGender() {
    return gender;
  }

  public Meta getMeta() {
    return meta;
  }

  public UpdateUserRequest name(final Name name) {
    this.name = name;
    return this;
  }

  /**
   * Writes the number as decimal text, e.g. 5551234L becomes "5551234"; a null number leaves phone
   * null rather than the text "null".
   */
  public UpdateUserRequest phone(final Long phoneNumber) {
    this.phone = phoneNumber == null ? null : String.valueOf(phoneNumber);
    return this;
  }

  public void setGender(final String gender) {
    this.gender = gender;
  }

  public void setMeta(final Meta meta) {
    this.meta = meta;
  }

  /**
   * Stores the text unchanged with no parsing, so any format the caller gives is kept.
   */
  public UpdateUserRequest phone(final String phone) {
    if (phone == null) {
      this.phone = null;
    } else {
      this.phone = phone;
    }
    return this;
  }

}
