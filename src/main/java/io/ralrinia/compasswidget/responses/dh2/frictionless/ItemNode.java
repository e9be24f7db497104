package io.ralrinia.compasswidget.responses.dh2.frictionless;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The item a basket correction refers to: its id and its index in the basket (kept as a string).
 */
public class ItemNode implements Serializable {

    @SerializedName("id")
    private String id;

    @SerializedName("index")
    private String index;

    public String getId() {
        return id;
    }

    public String getIndex() {
        return index;
    }
}
