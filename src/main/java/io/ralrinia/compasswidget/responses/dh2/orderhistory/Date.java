/*
 * Holds an order's timestamps as raw strings read from JSON by Gson, with plain getters and
 * setters and no parsing or validation of their format; Order reaches it through its date field.
 */
package io.ralrinia.compasswidget.responses.dh2.orderhistory;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings({"WeakerAccess", "unused"})
public class Date implements Serializable {

    // Any key missing from the JSON leaves its field null, so callers must handle null from each
    // getter.
    @SerializedName("completion_warning")
    private String completionWarning;
    @SerializedName("created")
    private String created;
    // No @SerializedName here, so under Gson's default naming this is read from a key spelled
    // exactly like the field; the same holds for pickup below.
    private String delivered;
    @SerializedName("modified")
    private String modified;
    private String pickup;
    @SerializedName("should_start")
    private String shouldStart;

    public String getCompletionWarning() {
        return completionWarning;
    }

    public String getCreated() {
        return created;
    }

    public String getDelivered() {
        return delivered;
    }

    public String getModified() {
        return modified;
    }

    public String getPickup() {
        return pickup;
    }

    public String getShouldStart() {
        return shouldStart;
    }

    public void setCompletionWarning(String completionWarning) {
        this.completionWarning = completionWarning;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setDelivered(String delivered) {
        this.delivered = delivered;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public void setPickup(String pickup) {
        this.pickup = pickup;
    }

    public void setShouldStart(String shouldStart) {
        this.shouldStart = shouldStart;
    }

}
