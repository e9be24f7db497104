/*
 * Holds the unit number, card number and customer ID used for a meal-plan balance, through plain
 * getters and setters. getInstance gives one shared instance. The public constructors still create
 * separate instances, so values set on one of them are not seen through the other.
 */
package io.ralrinia.compasswidget.responses.mealplanbalance;

public class MealPlanBalance {
    public MealPlanBalance() {
    }

    private String unitNumber;
    private String cardNumber;

    private String customerId;


    private static MealPlanBalance instance;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards; its
     * fields stay null until a setter fills them.
     */
    public static MealPlanBalance getInstance() {
        if (instance == null) {
            instance = new MealPlanBalance();
        }
        return instance;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getUnitNumber() {
        return unitNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setUnitNumber(String unitNumber) {
        this.unitNumber = unitNumber;
    }

    public MealPlanBalance(String unitNumber, String cardNumber, String customerId) {
        this.unitNumber = unitNumber;
        this.cardNumber = cardNumber;
        this.customerId = customerId;
    }

}
