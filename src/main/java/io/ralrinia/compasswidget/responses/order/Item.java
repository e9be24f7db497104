/*
 * Models one line of an order as JSON mapped by Gson, with each field bound to the key given in
 * its SerializedName. Gson reads and writes the fields directly, so the getters and setters play
 * no part in the mapping. Renaming a key string changes the wire format, while renaming a field
 * does not. Nested extra options are held as ItemExtraOption objects, and the price fields are
 * boxed Doubles that stay null when their keys are absent.
 */
package io.ralrinia.compasswidget.responses.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Item implements Serializable {

    @Expose
    @SerializedName("id")
    private Integer id;
    /**
     * Starts null and stays null when the key is absent from the payload, so callers must check
     * before iterating.
     */
    @Expose
    @SerializedName("itemExtraOptions")
    private List<ItemExtraOption> itemExtraOptions = null;
    @Expose
    @SerializedName("itemId")
    private Integer itemId;
    @Expose
    @SerializedName("itemMId")
    private Integer itemMId;
    /**
     * The JSON key is the capitalized "Name", and Gson matches keys case-sensitively, so a payload
     * key "name" would leave this null.
     */
    @Expose
    @SerializedName("Name")
    private String itemName;
    /**
     * With element type Object, Gson fills this with its generic forms: JSON objects become maps,
     * arrays become lists, and numbers become Double.
     */
    @Expose
    @SerializedName("itemOptions")
    private List<Object> itemOptions = null;
    @Expose
    @SerializedName("itemTotalWithNoMods")
    private Double itemTotalWithNoMods;
    @Expose
    @SerializedName("menuItemName")
    private String menuItemName;
    /**
     * Also capitalized in JSON, unlike itemTotalWithNoMods and totalItemPrice next to it.
     */
    @Expose
    @SerializedName("Price")
    private Double price;
    @Expose
    @SerializedName("quantity")
    private Integer quantity;
    @Expose
    @SerializedName("totalItemPrice")
    private Double totalItemPrice;

    /**
     * No args constructor for use in serialization
     */
    public Item() {
    }

    public Integer getId() {
        return id;
    }

    public List<ItemExtraOption> getItemExtraOptions() {
        return itemExtraOptions;
    }

    public Integer getItemId() {
        return itemId;
    }

    public Integer getItemMId() {
        return itemMId;
    }

    public String getItemName() {
        return itemName;
    }

    public List<Object> getItemOptions() {
        return itemOptions;
    }

    public Double getItemTotalWithNoMods() {
        return itemTotalWithNoMods;
    }

    public String getMenuItemName() {
        return menuItemName;
    }

    public Double getPrice() {
        return price;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public Double getTotalItemPrice() {
        return totalItemPrice;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setItemExtraOptions(List<ItemExtraOption> itemExtraOptions) {
        this.itemExtraOptions = itemExtraOptions;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public void setItemMId(Integer itemMId) {
        this.itemMId = itemMId;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemOptions(List<Object> itemOptions) {
        this.itemOptions = itemOptions;
    }

    public void setItemTotalWithNoMods(Double itemTotalWithNoMods) {
        this.itemTotalWithNoMods = itemTotalWithNoMods;
    }

    public void setMenuItemName(String menuItemName) {
        this.menuItemName = menuItemName;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public void setTotalItemPrice(Double totalItemPrice) {
        this.totalItemPrice = totalItemPrice;
    }

}
