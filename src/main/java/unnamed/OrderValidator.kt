package unnamed

import android.content.Context
import io.ralrinia.compasswidget.responses.dh2.order.Details

/**
 * Checks on an order's details. An order is delivered when its type is "delivery"; only then are the
 * delivery details (destination, delivery steps) shown.
 */
object OrderValidator {

    private const val DELIVERY = "delivery"

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun validate(details: Details, context: Context): Boolean =
        DELIVERY.equals(details.orderType, ignoreCase = true)

    @JvmStatic
    fun isDetailsVisible(details: Details, context: Context): Boolean = validate(details, context)
}
