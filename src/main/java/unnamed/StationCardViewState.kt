package unnamed

import androidx.annotation.DrawableRes

/**
 * One station card. In the basket, checkout and order details it is a station's section: its
 * header (null when the cart is not a station cart) and its item rows. In the station list it is
 * a station (brand) with its hours and ordering state.
 */
data class StationCardViewState(
    val stationTopper: StationTopperViewState? = null,
    val cardList: List<ItemViewState> = emptyList(),
    val itemId: String? = null,
    val brandName: String? = null,
    val logoUrl: String? = null,
    val locationDescription: String? = null,
    val isLocationDescriptionEnabled: Boolean = false,
    @DrawableRes val placeholder: Int = 0,
    val isImageScaleEnabled: Boolean = false,
    val brandHours: String? = null,
    val isOrderingNowEnabled: Boolean = false,
    val orderingAvailabilityText: String? = null,
    val orderingEnabled: Boolean = false,
    val isOrderingTypeEnabled: Boolean = false,
    val orderingTypeText: String? = null,
    @DrawableRes val orderingTypeIcon: Int = 0,
    val orderingWindow: String? = null,
    val mobileOrdering: String? = null,
    val isDelivery: Boolean = false,
    val stationStateMessage: String? = null,
    val invalidOrderCapabilityMessage: String? = null
) {

    val header: StationTopperViewState? get() = stationTopper

    /** The item rows; replaced in place when rows are marked (order details' reorder). */
    var items: List<ItemViewState> = cardList

    fun header(): StationTopperViewState? = header

    fun items(): List<ItemViewState> = items

    /**
     * One cart line: quantity, label, current price and (on sale) original price, options, and
     * what a tap, the add button and a swipe-to-delete do.
     */
    open class ItemViewState(
        val id: String,
        @DrawableRes var backgroundRes: Int = 0,
        val quantity: String = "",
        val label: String = "",
        val currentPrice: String = "",
        val originalPrice: String = "",
        val options: String = "",
        val rightContentDescription: String = "",
        var viewType: Int = 0,
        val dividerHeight: Float = 0f,
        var dividerVisibility: Boolean = true,
        val onClick: () -> Unit = {},
        val onAddClick: () -> Unit = {},
        val onDelete: (() -> Unit)? = null
    ) {
        var isNestedRow: Boolean = true
        var isEnabledRow: Boolean = true
        var quantityLimit: Int = Int.MAX_VALUE
        var alpha: Float = 1f

        /** The row type (101 checkout, 103 basket). */
        var type: Int
            get() = viewType
            set(value) {
                viewType = value
            }

        fun id(): String = id

        fun onClick(): () -> Unit = onClick

        /** A row can be changed (tapped to edit) while it is enabled. */
        fun isEditable(): Boolean = isEnabledRow

        fun setDividerVisible(visible: Boolean) {
            dividerVisibility = visible
        }

        fun setNested(nested: Boolean) {
            isNestedRow = nested
        }

        fun setEnabled(enabled: Boolean) {
            isEnabledRow = enabled
        }

        fun setMaxQuantity(max: Int) {
            quantityLimit = max
        }
    }
}
