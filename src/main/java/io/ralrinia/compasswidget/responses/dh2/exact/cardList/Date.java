/*
 * Keeps a card's created and modified times as the raw strings Gson reads, and turns either into
 * whole seconds on request through getTimeStamp.
 */
package io.ralrinia.compasswidget.responses.dh2.exact.cardList;

import com.google.gson.annotations.SerializedName;

import io.ralrinia.compasswidget.utils.TimeUtils;

import java.io.Serializable;
import java.text.ParseException;

import unnamed.Logger;

public class Date implements Serializable {
    @SerializedName("created")
    private String created;
    @SerializedName("modified")
    private String modified;

    public Date() {
    }

    /**
     * @return
     * The created
     */
    public String getCreated() {
        return created;
    }

    public int getCreatedDate() {
        return (created != null) ? getTimeStamp(created) : -1;
    }

    /**
     * @return
     * The modified
     */
    public String getModified() {
        return modified;
    }

    public int getModifiedDate() {
        return (modified != null) ? getTimeStamp(modified) : -1;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    /**
     * Parses with the shared TimeUtils.sdf formatter, divides the epoch milliseconds by
     * TimeUtils.MILLISECONDS_IN_A_SECOND and truncates to int; a ParseException is logged and
     * gives -1, the same value the getters return for a null string.
     */
    private int getTimeStamp(String date) {
        try {
            return (int) (TimeUtils.sdf.parse(date).getTime() / TimeUtils.MILLISECONDS_IN_A_SECOND);
        } catch (ParseException e) {
            Logger.logError(e);
        }
        return -1;
    }

}
