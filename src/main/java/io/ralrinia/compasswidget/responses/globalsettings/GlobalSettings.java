/*
 * Holds site-wide settings read from JSON by Gson, mostly feature flags and display text. Getters
 * return fields as stored, except that several substitute defaults for missing values: the brand
 * description prefers a localized label over plain text, full name falls back to "", and item
 * search falls back to "off". The boolean flags are primitives, so a key absent from the JSON
 * leaves them false.
 */
package io.ralrinia.compasswidget.responses.globalsettings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.ralrinia.compasswidget.responses.dh2.menu.Localized;

import java.io.Serializable;
import java.util.List;

/**
 * Global site settings.
 */
public class GlobalSettings implements Serializable {

  @SerializedName("delivery_destinations")
  private List<String> deliveryDestinations;
  @SerializedName("description_label")
  private Localized    description_label;

  @SerializedName("has_kds")
  private boolean isKdsEnabled;

  @SerializedName("runner_app_enabled")
  private boolean isRunnerAppEnabled;
  @SerializedName("display_calories")
  private boolean displayCalories;
  @SerializedName("brand_location_description")
  private String  brand_location_description;
  @SerializedName("email_subscriptions")
  private String  email_subscriptions;
  /**
   * The field shares its type's name, so inside this class a bare ASAPTimeSlot used as a value
   * refers to the field.
   */
  @SerializedName("pickup_asap")
  private ASAPTimeSlot ASAPTimeSlot;
  @SerializedName("show_instructions")
  private boolean showInstructions;
  @SerializedName("show_single_timeslot")
  private boolean        showSingleTimeSlot;
  @SerializedName("global_item_search")
  @Expose
  private String         globalItemSearch;
  @SerializedName("full_name")
  @Expose
  private String         fullName;
  @SerializedName("canadian_calorie_disclaimer")
  @Expose
  private String         canadianCalorieDisclaimer;

  public ASAPTimeSlot getASAPTimeSlot() {
    return ASAPTimeSlot;
  }

  /**
   * Uses the label's toString whenever description_label is non-null, even if
   * brand_location_description is also set; only a null label falls through to the plain string,
   * or "" when that is null too.
   */
  public String getBrandLocationDescription() {
    if (description_label != null) {
      return description_label.toString();
    }
    return brand_location_description != null ? brand_location_description : "";
  }

  public String getCanadianCalorieDisclaimer() {

    return canadianCalorieDisclaimer;
  }

  public List<String> getDeliveryDestinations() {

    return deliveryDestinations;
  }

  public String getEmailSubscriptions() {
    return email_subscriptions;
  }

  public String getFullName() {

    return fullName != null ? fullName : "";
  }

  public String getGlobalItemSearch() {

    // A null value reads as "off", the same as an explicit "off" from the JSON.
    return globalItemSearch != null ? globalItemSearch : "off";
  }

  public boolean isDisplayCalories() {
    return displayCalories;
  }

  public boolean isKdsEnabled() {
    return isKdsEnabled;
  }

  public boolean isRunnerAppEnabled() {
    return isRunnerAppEnabled;
  }

  public boolean isShowInstructions() {
    return showInstructions;
  }

  public boolean isShowSingleTimeSlot() {
    return showSingleTimeSlot;
  }

  public void setBrandLocationDescription(String brand_location_description) {
    this.brand_location_description = brand_location_description;
  }

  public void setCanadianCalorieDisclaimer(final String canadianCalorieDisclaimer) {
    this.canadianCalorieDisclaimer = canadianCalorieDisclaimer;
  }

  public void setDeliveryDestinations(final List<String> deliveryDestinations) {
    this.deliveryDestinations = deliveryDestinations;
  }

  public void setDisplayCalories(boolean displayCalories) {
    this.displayCalories = displayCalories;
  }

  public void setGlsobalItemSearch(final String globalItemSearch) {
    this.globalItemSearch = globalItemSearch;
  }

  public void setKdsEnabled(final boolean isKdsEnabled) {
    this.isKdsEnabled = isKdsEnabled;
  }

  public void setRunnerAppEnabled(final boolean isRunnerAppEnabled) {
    this.isRunnerAppEnabled = isRunnerAppEnabled;
  }

  public void setShowSingleTimeSlot(boolean showSingleTimeSlot) {
    this.showSingleTimeSlot = showSingleTimeSlot;
  }
}
