/*
 * Gson target for link data: keys starting with + or ~ need explicit names, while the three ids
 * bind by field name.
 */
package io.ralrinia.compasswidget.responses.dh2.deepLink;

import com.google.gson.annotations.SerializedName;

public class BranchIO {

    public String brandId;

    public String locationId;

    public String menuId;

    @SerializedName("+clicked_branch_link")
    public boolean isLinkClicked;

    @SerializedName("~referring_link")
    public String referringLink;

}
