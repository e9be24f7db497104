/*
 * Describes one extra option attached to an ordered item, mapped to JSON by Gson through the
 * SerializedName keys. Three constructors fill different subsets of the fields and leave the rest
 * null. The setters can fill any field afterwards.
 */
package io.ralrinia.compasswidget.responses.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * There is no no-args constructor, so when Gson reads JSON it builds instances without running any
 * of these constructors.
 */
public class ItemExtraOption implements Serializable {

    @Expose
    @SerializedName("menuItemName")
    private String menuItemName;
    @Expose
    @SerializedName("linkedOptionId")
    private Integer linkedOptionId;
    @Expose
    @SerializedName("optionId")
    private Integer optionId;
    @Expose
    @SerializedName("price")
    private Double price;
    /**
     * The JSON key is the capitalized "Name", while "price" and the other keys are lowercase; Gson
     * matches keys case-sensitively.
     */
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("quantity")
    private Integer quantity;

    /**
     * Sets only the option ID and price; linkedOptionId, name, quantity and menuItemName stay
     * null.
     */
    public ItemExtraOption(Integer optionId, Double price){
        this.optionId = optionId;
        this.price = price;
    }

    /**
     * Sets the linked option ID together with option ID, price and quantity; name and menuItemName
     * stay null.
     */
    public ItemExtraOption(Integer linkedOptionId, Integer optionId, Double price, Integer quantity){
        this.linkedOptionId = linkedOptionId;
        this.optionId = optionId;
        this.price = price;
        this.quantity = quantity;
    }

    /**
     * Sets name in place of the linked option ID; linkedOptionId and menuItemName stay null.
     */
    public ItemExtraOption(Integer optionId, Double price, String name, Integer quantity){
        this.optionId = optionId;
        this.price = price;
        this.name = name;
        this.quantity = quantity;
    }

    public Integer getLinkedOptionId() {
        return linkedOptionId;
    }

    public String getMenuItemName() {
        return menuItemName;
    }

    public String getName() {
        return name;
    }

    public Integer getOptionId() {
        return optionId;
    }

    public Double getPrice() {
        return price;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setLinkedOptionId(Integer linkedOptionId) {
        this.linkedOptionId = linkedOptionId;
    }

    public void setMenuItemName(String menuItemName) {
        this.menuItemName = menuItemName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOptionId(Integer optionId) {
        this.optionId = optionId;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

}
