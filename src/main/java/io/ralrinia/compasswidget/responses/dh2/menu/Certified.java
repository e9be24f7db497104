/*
 * Holds the dietary and sourcing flags of a menu item as Gson reads them from JSON. Each key maps
 * to a nullable Boolean, and each is-getter turns both a missing key and an explicit false into
 * false. The KEY_ constants repeat the same JSON key strings that the @SerializedName annotations
 * use. Nothing ties the two together, so renaming a key means changing both the constant and the
 * annotation.
 */
package io.ralrinia.compasswidget.responses.dh2.menu;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Certified implements Serializable {
    public static final String KEY_FARM = "farm_to_fork";
    public static final String KEY_GARDEN = "oracle_garden_grown";
    public static final String KEY_GLUTEN = "no_gluten_ingredients";
    public static final String KEY_HALAL = "halal";
    public static final String KEY_HUMANE = "humane";
    public static final String KEY_INBALANCE = "in_balance";
    public static final String KEY_KOSHER = "kosher";
    public static final String KEY_LOCAL = "locally_crafted";
    public static final String KEY_NUTS = "nuts";
    public static final String KEY_ORGANIC = "organic";
    public static final String KEY_OYES = "oracle_oyes";
    public static final String KEY_SEAFOOD = "seafood_watch";
    public static final String KEY_VEGAN = "vegan";
    public static final String KEY_VEGETARIAN = "vegetarian";
    public static final String KEY_WELL = "wellbeing";

    /**
     * Boxed Boolean, so a flag absent from the JSON stays null instead of false.
     */
    @SerializedName("farm_to_fork")
    private Boolean farmToFork;

    @SerializedName("halal")
    private Boolean halal;

    @SerializedName("humane")
    private Boolean humane;

    @SerializedName("in_balance")
    private Boolean inBalance;

    @SerializedName("kosher")
    private Boolean kosher;

    @SerializedName("locally_crafted")
    private Boolean locallyCrafted;

    @SerializedName("no_gluten_ingredients")
    private Boolean noGlutenIngredients;

    @SerializedName("nuts")
    private Boolean nuts;

    @SerializedName("oracle_garden_grown")
    private Boolean oracleGardenGrown;

    @SerializedName("oracle_oyes")
    private Boolean oracleOyes;

    @SerializedName("organic")
    private Boolean organic;

    @SerializedName("seafood_watch")
    private Boolean seafoodWatch;

    @SerializedName("vegan")
    private Boolean vegan;

    @SerializedName("vegetarian")
    private Boolean vegetarian;

    @SerializedName("wellbeing")
    private Boolean wellbeing;

    public boolean isFarmToFork() {
        // A null check comes before unboxing, because unboxing a null Boolean would throw. Callers
        // therefore cannot tell "absent" apart from "false".
        return farmToFork != null && farmToFork;
    }

    public boolean isHalal() {
        return halal != null && halal;
    }

    public boolean isHumane() {
        return humane != null && humane;
    }

    public boolean isInBalance() {
        return inBalance != null && inBalance;
    }

    public boolean isKosher() {
        return kosher != null && kosher;
    }

    public boolean isLocallyCrafted() {
        return locallyCrafted != null && locallyCrafted;
    }

    public boolean isNoGlutenIngredients() {
        return noGlutenIngredients != null && noGlutenIngredients;
    }

    public boolean isNuts() {
        return nuts != null && nuts;
    }

    public boolean isOracleGardenGrown() {
        return oracleGardenGrown != null && oracleGardenGrown;
    }

    public boolean isOracleOyes() {
        return oracleOyes != null && oracleOyes;
    }

    public boolean isOrganic() {
        return organic != null && organic;
    }

    public boolean isSeafoodWatch() {
        return seafoodWatch != null && seafoodWatch;
    }

    public boolean isVegan() {
        return vegan != null && vegan;
    }

    public boolean isVegetarian() {
        return vegetarian != null && vegetarian;
    }

    public boolean isWellbeing() {
        // Follows the same rule as the other getters: only an explicit true returns true.
        return wellbeing != null && wellbeing;
    }
}
