/*
 * Serializable holder for one user id kept in the field user, so JSON carries it under the key
 * user, not user_id.
 */
package io.ralrinia.compasswidget.responses.dh2.exact;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeleteCard implements Serializable {

    @SerializedName("user")
    private String user;

    public String getUserId() {
        return this.user;
    }

    public void setUserId(String userId) {
        this.user = userId;
    }
}
