/*
 * Gson fills seven string fields from the order's details JSON. Each is exposed through a plain
 * getter and setter with no checks or conversion, so any of them may be null, and callers do all
 * parsing and formatting.
 */
package io.ralrinia.compasswidget.responses.dh2.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "details" block of an order: who and where it goes to, how it is fulfilled and its number.
 * duration is an "HH:mm:ss" length (for example "00:15:00") that delivery windows add to the
 * requested time.
 */
public class Details implements Serializable {

    @SerializedName("name")
    private String name;

    @SerializedName("destination")
    private String destination;

    /**
     * Stored as text; nothing here parses it, so code turning "00:15:00" into 15 minutes must
     * handle null and malformed values itself.
     */
    @SerializedName("duration")
    private String duration;

    /**
     * Free text; no set of allowed values is enforced here.
     */
    @SerializedName("order_type")
    private String orderType;

    /**
     * Kept as a string, so formatting characters and leading zeros survive.
     */
    @SerializedName("contact_number")
    private String contactNumber;

    /**
     * The Java name differs from the JSON key: the value comes from display_id, and renaming this
     * field does not change which key Gson reads.
     */
    @SerializedName("display_id")
    private String orderNumber;

    @SerializedName("instructions")
    private String instructions;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }
}
