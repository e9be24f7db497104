/*
 * Holds one meal plan's program, card and authentication details that Gson reads from capitalized
 * JSON keys, with a plain getter and setter for each field.
 */
package io.ralrinia.compasswidget.responses.mealPlan;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MealPlanDetail implements Serializable {

  @SerializedName("ProgramName")
  private String  programName;

  @SerializedName("CardType")
  private String  cardType;

  @SerializedName("AuthType")
  private String  authType;

  @SerializedName("UUId")
  private String  uUId;

  /**
   * Boxed Boolean, unlike the primitive flags in the other classes, so a missing IsMealPlan key
   * yields null; unboxing getIsMealPlan into a boolean then throws NullPointerException.
   */
  @SerializedName("IsMealPlan")
  private Boolean isMealPlan;

  @SerializedName("AuthUrl")
  private String  authUrl;

  public String getAuthType() {
    return authType;
  }

  public String getAuthUrl() {
    return authUrl;
  }

  public String getCardType() {
    return cardType;
  }

  public Boolean getIsMealPlan() {
    return isMealPlan;
  }

  public String getProgramName() {
    return programName;
  }

  /**
   * The accessor names keep the field's casing, getuUId and setuUId, rather than getUUId.
   */
  public String getuUId() {
    return uUId;
  }

  public void setAuthType(final String authType) {
    this.authType = authType;
  }

  public void setAuthUrl(final String authUrl) {
    this.authUrl = authUrl;
  }

  public void setCardType(final String cardType) {
    this.cardType = cardType;
  }

  public void setIsMealPlan(final Boolean isMealPlan) {
    this.isMealPlan = isMealPlan;
  }

  public void setProgramName(final String programName) {
    this.programName = programName;
  }

  public void setuUId(final String uUId) {
    this.uUId = uUId;
  }

}
