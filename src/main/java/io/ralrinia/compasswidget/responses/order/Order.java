/*
 * Holds a whole order as mapped to JSON by Gson: identity and timing, payment and card details,
 * pickup or delivery data with their Slot models, the list of Item lines, promo codes and money
 * totals. Gson reads and writes the fields directly using their SerializedName keys, so the
 * getters and setters serve application code only. getInstance gives a shared order that code can
 * fill in across several steps, while the public constructors still create independent orders.
 * Java serialization of an order also writes its items, promo codes and slots, so those types must
 * be serializable too.
 */
package io.ralrinia.compasswidget.responses.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.ralrinia.compasswidget.responses.promo.PromoCode;
import io.ralrinia.compasswidget.responses.slot.Slot;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Order implements Serializable {

    /**
     * Carries SerializedName but no Expose, like cardCode, groupName, loyaltyCouponCode,
     * printFlag, programName and unitBrandId. A Gson built with
     * excludeFieldsWithoutExposeAnnotation skips all of them when reading and writing, while a
     * default Gson includes them.
     */
    @SerializedName("accountName")
    private String accountName;
    @Expose
    @SerializedName("amountCharged")
    private Double amountCharged;
    /**
     * With no annotations, a default Gson maps this under the key "brand", separate from
     * brandName, and an Expose-only Gson ignores it.
     */
    private String brand;
    @Expose
    @SerializedName("brandName")
    private String brandName;
    @SerializedName("cardCode")
    private String cardCode;
    @Expose
    @SerializedName("cardDisplayNumber")
    private String cardDisplayNumber;
    @Expose
    @SerializedName("cardId")
    private Integer cardId;
    @Expose
    @SerializedName("customerId")
    private String customerId;
    /**
     * Primitive int, so a missing key leaves 0 rather than null, and 0 cannot be told apart from
     * an unset area.
     */
    @Expose
    @SerializedName("deliveryAreaId")
    private int deliveryAreaId;
    @Expose
    @SerializedName("deliveryAreaName")
    private String deliveryAreaName;
    @Expose
    @SerializedName("deliveryContactNumber")
    private String deliveryContactNumber;
    /**
     * Public as well as having accessors, so code may assign it directly. It is one of three Slot
     * fields, with pickupSlotModel and slotModel, and each is mapped on its own key.
     */
    @Expose
    @SerializedName("deliverySlotModel")
    public Slot deliverySlotModel;
    @Expose
    @SerializedName("gratuityAmount")
    private Double gratuityAmount;
    @SerializedName("groupName")
    private String groupName;
    @Expose
    @SerializedName("id")
    private Integer id;
    /**
     * Primitive boolean, so an absent key reads as false. The accessors are named isDelivery and
     * setDelivery, which does not affect the JSON key.
     */
    @Expose
    @SerializedName("isDelivery")
    private boolean isDelivery;
    @Expose
    @SerializedName("isMealPlan")
    private boolean isMealPlan;
    /**
     * Starts null, so a payload without "items" leaves it null, unlike promoCodes.
     */
    @Expose
    @SerializedName("items")
    private List<Item> items = null;
    @SerializedName("loyaltyCouponCode")
    private String loyaltyCouponCode;
    @Expose
    @SerializedName("menuSetName")
    private String menuSetName;
    @Expose
    @SerializedName("mobileNumber")
    private String mobileNumber;
    @Expose
    @SerializedName("orderDate")
    private String orderDate;
    @Expose
    @SerializedName("orderRefId")
    private Integer orderRefId;
    @Expose
    @SerializedName("orderTime")
    private String orderTime;
    @Expose
    @SerializedName("paymentBalance")
    private Double paymentBalance;
    @Expose
    @SerializedName("paymentId")
    private String paymentId;
    @Expose
    @SerializedName("paymentType")
    private String paymentType;
    @Expose
    @SerializedName("pickUpDate")
    private String pickUpDate;
    @Expose
    @SerializedName("pickUpName")
    private String pickUpName;
    @Expose
    @SerializedName("pickUpTime")
    private String pickUpTime;
    @Expose
    @SerializedName("pickupSlotModel")
    public Slot pickupSlotModel;
    @SerializedName("printFlag")
    private String printFlag;
    @SerializedName("programName")
    private String programName;
    /**
     * Not annotated, so a default Gson maps it under its field name "promoCodeBalance"; being
     * primitive, it reads as 0.0 when the key is absent.
     */
    private double promoCodeBalance;
    /**
     * Starts as an empty list, and Gson keeps it empty when the key is absent because reading goes
     * through the no-args constructor. An explicit JSON null replaces it with null.
     */
    @Expose
    @SerializedName("promoCodes")
    private List<PromoCode> promoCodes = new ArrayList<>();
    /**
     * Boxed Boolean, so it can be null as well as true or false, and a default Gson omits null
     * fields when writing.
     */
    @Expose
    @SerializedName("sendConfirmationEmail")
    private Boolean sendConfirmationEmail;
    @Expose
    @SerializedName("sessionId")
    private String sessionId;
    @Expose
    @SerializedName("slotModel")
    private Slot slotModel;
    @Expose
    @SerializedName("subTotal")
    private Double subTotal;
    @Expose
    @SerializedName("taxes")
    private Double taxes;
    @Expose
    @SerializedName("total")
    private Double total;
    /**
     * Reading accepts either "unitBrandId" or "UnitBrandId", while writing uses "unitBrandId";
     * with no Expose, an Expose-only Gson ignores it.
     */
    @SerializedName(value = "unitBrandId", alternate = "UnitBrandId")
    private Integer unitBrandId;
    @Expose
    @SerializedName("unitId")
    private Integer unitId;
    @Expose
    @SerializedName("unitName")
    private String unitName;
    @Expose
    @SerializedName("volanteTransactionId")
    private String volanteTransactionId;
    @Expose
    @SerializedName("uId")
    private Integer uId;

    /**
     * Static, so neither Gson by default nor Java serialization reads or writes it.
     */
    private static Order instance;


    /**
     * Creates the shared order on the first call and returns that same object afterwards, so
     * changes made through any caller are seen by all of them. Its fields start at their initial
     * values, including the empty promoCodes list.
     */
    public static Order getInstance() {
        if (instance == null) {
            instance = new Order();
        }
        return instance;
    }

    /**
     * Gson uses this no-args constructor when reading, so the initializers for items and
     * promoCodes run before the JSON values are applied.
     */
    public Order() {
    }

    /**
     * Sets only brandName; every other field keeps its initial value.
     */
    public Order(String brandName) {
        this.brandName = brandName;
    }

    public String getAccountName() {
        return accountName;
    }

    public Double getAmountCharged() {
        return amountCharged;
    }

    public String getBrand() {
        return brand;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getCardCode() {
        return cardCode;
    }

    public String getCardDisplayNumber() {
        return cardDisplayNumber;
    }

    public Integer getCardId() {
        return cardId;
    }

    public String getCustomerId() {
        return customerId;
    }

    /**
     * Returns 0 when the area ID was never set or was absent from the JSON.
     */
    public int getDeliveryAreaId() {
        return deliveryAreaId;
    }

    public String getDeliveryAreaName() {
        return deliveryAreaName;
    }

    public String getDeliveryContactNumber() {
        return deliveryContactNumber;
    }

    public Slot getDeliverySlotModel() {
        return deliverySlotModel;
    }

    public Double getGratuityAmount() {
        return gratuityAmount;
    }

    public String getGroupName() {
        return groupName;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Returns the stored list itself, so adding to it changes this order; may be null.
     */
    public List<Item> getItems() {
        return items;
    }

    public String getLoyaltyCouponCode() {
        return loyaltyCouponCode;
    }

    public String getMenuSetName() {
        return menuSetName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public Integer getOrderRefId() {
        return orderRefId;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public Double getPaymentBalance() {
        return paymentBalance;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getPickUpDate() {
        return pickUpDate;
    }

    public String getPickUpName() {
        return pickUpName;
    }

    public String getPickUpTime() {
        return pickUpTime;
    }

    public Slot getPickupSlotModel() {
        return pickupSlotModel;
    }

    public String getPrintFlag() {
        return printFlag;
    }

    public String getProgramName() {
        return programName;
    }

    /**
     * Returns a primitive, so an unset balance shows as 0.0 and cannot be told apart from a real
     * zero.
     */
    public double getPromoCodeBalance() {
        return promoCodeBalance;
    }

    public List<PromoCode> getPromoCodes() {
        return promoCodes;
    }

    public Boolean getSendConfirmationEmail() {
        return sendConfirmationEmail;
    }

    public String getSessionId() {
        return sessionId;
    }

    public Slot getSlotModel() {
        return slotModel;
    }

    public Double getSubTotal() {
        return subTotal;
    }

    public Double getTaxes() {
        return taxes;
    }

    public Double getTotal() {
        return total;
    }

    public Integer getUnitBrandId() {
        return unitBrandId;
    }

    public Integer getUnitId() {
        return unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getVolanteTransactionId() {
        return volanteTransactionId;
    }

    public Integer getuId() {
        return uId;
    }

    public boolean isDelivery() {
        return isDelivery;
    }

    public boolean isMealPlan() {
        return isMealPlan;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAmountCharged(Double amountCharged) {
        this.amountCharged = amountCharged;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCardCode(String cardCode) {
        this.cardCode = cardCode;
    }

    public void setCardDisplayNumber(String cardDisplayNumber) {
        this.cardDisplayNumber = cardDisplayNumber;
    }

    public void setCardId(Integer cardId) {
        this.cardId = cardId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * Sets the field behind isDelivery. Gson does not call this method; the JSON key "isDelivery"
     * reaches the field directly.
     */
    public void setDelivery(boolean delivery) {
        isDelivery = delivery;
    }

    public void setDeliveryAreaId(int deliveryAreaId) {
        this.deliveryAreaId = deliveryAreaId;
    }

    public void setDeliveryAreaName(String deliveryAreaName) {
        this.deliveryAreaName = deliveryAreaName;
    }

    public void setDeliveryContactNumber(String deliveryContactNumber) {
        this.deliveryContactNumber = deliveryContactNumber;
    }

    public void setDeliverySlotModel(Slot deliverySlotModel) {
        this.deliverySlotModel = deliverySlotModel;
    }

    public void setGratuityAmount(Double gratuityAmount) {
        this.gratuityAmount = gratuityAmount;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setLoyaltyCouponCode(String loyaltyCouponCode) {
        this.loyaltyCouponCode = loyaltyCouponCode;
    }

    public void setMealPlan(boolean mealPlan) {
        isMealPlan = mealPlan;
    }

    public void setMenuSetName(String menuSetName) {
        this.menuSetName = menuSetName;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public void setOrderRefId(Integer orderRefId) {
        this.orderRefId = orderRefId;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setPaymentBalance(Double paymentBalance) {
        this.paymentBalance = paymentBalance;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setPickUpDate(String pickUpDate) {
        this.pickUpDate = pickUpDate;
    }

    public void setPickUpName(String pickUpName) {
        this.pickUpName = pickUpName;
    }

    public void setPickUpTime(String pickUpTime) {
        this.pickUpTime = pickUpTime;
    }

    public void setPickupSlotModel(Slot pickupSlotModel) {
        this.pickupSlotModel = pickupSlotModel;
    }

    public void setPrintFlag(String printFlag) {
        this.printFlag = printFlag;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public void setPromoCodeBalance(double promoCodeBalance) {
        this.promoCodeBalance = promoCodeBalance;
    }

    /**
     * Accepts null, which replaces the initial empty list.
     */
    public void setPromoCodes(List<PromoCode> promoCodes) {
        this.promoCodes = promoCodes;
    }

    public void setSendConfirmationEmail(Boolean sendConfirmationEmail) {
        this.sendConfirmationEmail = sendConfirmationEmail;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSlotModel(Slot slotModel) {
        this.slotModel = slotModel;
    }

    public void setSubTotal(Double subTotal) {
        this.subTotal = subTotal;
    }

    public void setTaxes(Double taxes) {
        this.taxes = taxes;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    public void setUnitBrandId(Integer unitBrandId) {
        this.unitBrandId = unitBrandId;
    }

    public void setUnitId(Integer unitId) {
        this.unitId = unitId;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setVolanteTransactionId(String volanteTransactionId) {
        this.volanteTransactionId = volanteTransactionId;
    }

    public void setuId(Integer uId) {
        this.uId = uId;
    }

}
