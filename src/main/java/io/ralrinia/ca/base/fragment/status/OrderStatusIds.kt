/*
 * Bundles the three resource ids for an order status, and its toString prints them under an IDs
 * label.
 */
package io.ralrinia.ca.base.fragment.status

data class OrderStatusIds(val titleStringID: Int, val statusMessageID: Int, val statusIconDrawableID: Int) {

    override fun toString(): String =
        "IDs(titleStringID=$titleStringID, statusMessageID=$statusMessageID, statusIconDrawableID=$statusIconDrawableID)"
}
