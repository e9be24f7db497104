/*
 * Describes a meal plan card that Gson reads from capitalized JSON keys: name, type, program and
 * id strings, an array of CardToken values, and four yes/no flags. Each field has a getter and
 * setter that read or replace it directly, so the token array is shared with callers rather than
 * copied.
 */
package io.ralrinia.compasswidget.responses.mealPlan;

import com.google.gson.annotations.SerializedName;

import io.ralrinia.compasswidget.responses.card.CardToken;

import java.io.Serializable;

public class MealPlanAdded implements Serializable {
  @SerializedName("CardName")
  private String mCardName;

  @SerializedName("CardType")
  private String mCardType;

  @SerializedName("CardTypeId")
  private String mCardTypeId;

  /**
   * Null when the CardTokens key is absent, so callers iterating getCardTokenList should check
   * first.
   */
  @SerializedName("CardTokens")
  private
  CardToken[] mCardTokenList;

  @SerializedName("DisplayNumber")
  private String mDisplayNumber;

  @SerializedName("GroupName")
  private String mGroupName;
  @SerializedName("Id")
  private String mId;
  /**
   * All four flags are primitives, so any flag missing from the JSON reads as false rather than
   * null.
   */
  @SerializedName("IsDefault")
  private boolean isDefault;
  @SerializedName("IsMealPlan")
  private boolean isMealPlan;
  @SerializedName("IsTaxDeductible")
  private boolean isTaxDeductible;
  @SerializedName("Is")
  private boolean isValidated;
  @SerializedName("ProgramName")
  private String mProgramName;

  public String getCardName() {
    return this.mCardName;
  }

  public CardToken[] getCardTokenList() {

    return this.mCardTokenList;
  }

  public String getCardType() {
    return this.mCardType;
  }

  public String getCardTypeId() {
    return this.mCardTypeId;
  }

  public String getDisplayNumber() {
    return this.mDisplayNumber;
  }

  public String getGroupName() {
    return this.mGroupName;
  }

  public String getId() {
    return this.mId;
  }

  public String getProgramName() {
    return this.mProgramName;
  }

  public boolean isDefault() {
    return this.isDefault;
  }

  public boolean isMealPlan() {
    return this.isMealPlan;
  }

  public boolean isTaxDeductible() {
    return this.isTaxDeductible;
  }

  public boolean isValidated() {
    return this.isValidated;
  }

  public void setCardName(String cardName) {
    this.mCardName = cardName;
  }

  /**
   * Stores the caller's array reference, so later changes the caller makes to it show through
   * getCardTokenList.
   */
  public void setCardTokenList(CardToken[] cardTokenList) {
    this.mCardTokenList = cardTokenList;
  }

  public void setCardType(final String cardType) {
    this.mCardType = cardType;
  }

  public void setCardTypeId(final String cardTypeId) {
    this.mCardTypeId = cardTypeId;
  }

  /**
   * The boolean setters drop the is prefix (setDefault, setMealPlan, setTaxDeductible,
   * setValidated), pairing with the isX getters in JavaBean style.
   */
  public void setDefault(final boolean aDefault) {
    isDefault = aDefault;
  }

  public void setDisplayNumber(String displayNumber) {
    this.mDisplayNumber = displayNumber;
  }

  public void setGroupName(String name) {
    this.mGroupName = name;
  }

  public void setId(String id) {
    this.mId = id;
  }

  public void setMealPlan(final boolean mealPlan) {
    isMealPlan = mealPlan;
  }

  public void setProgramName(final String programName) {
    this.mProgramName = programName;
  }

  public void setTaxDeductible(final boolean taxDeductible) {
    isTaxDeductible = taxDeductible;
  }

  public void setValidated(final boolean validated) {
    isValidated = validated;
  }



}
