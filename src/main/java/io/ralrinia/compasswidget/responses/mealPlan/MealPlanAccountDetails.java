/*
 * Holds meal plan account data that Gson reads from capitalized JSON keys: balance, confirmation
 * email, a resend value and a validation flag, each with a getter and setter.
 */
package io.ralrinia.compasswidget.responses.mealPlan;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Meal plan account details.
 */
public class MealPlanAccountDetails implements Serializable {

  @SerializedName("Balance")
  private Double mBalance;

  @SerializedName("ConfirmationEmail")
  private String mConfirmationEmail;

  /**
   * Primitive, so a missing key leaves it false.
   */
  @SerializedName("Is")
  private boolean mIsAccountValidated;

  @SerializedName("ResendLink")
  private String mResendLink;

  public Double getBalance() {
    return this.mBalance;
  }

  public String getConfirmationEmail() {
    return this.mConfirmationEmail;
  }

  public String getResendLink() {
    return this.mResendLink;
  }

  public boolean isAccountValidated() {
    return this.mIsAccountValidated;
  }

  public void setBalance(Double balance) {
    this.mBalance = balance;
  }

  public void setConfirmationEmail(String confirmationEmail) {
    this.mConfirmationEmail = confirmationEmail;
  }

  public void setResendLink(final String resendLink) {
    this.mResendLink = resendLink;
  }

  /**
   * Serves as the setter for the validation flag while sharing the getter's name; the boolean
   * parameter tells the two apart.
   */
  public void isAccountValidated(boolean isAccountValidated) {
    this.mIsAccountValidated = isAccountValidated;
  }
}
