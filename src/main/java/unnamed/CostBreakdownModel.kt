package unnamed

import io.ralrinia.compasswidget.utils.CurrencyFormatter
import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart
import java.util.Locale

/**
 * The cart's costs as the backend totalled them: subtotal, taxes, discount, promo, service and
 * delivery fees, the value paid with meals, and the total.
 */
interface CostBreakdownModel {

    /** The session cart's breakdown, as last loaded. */
    val costBreakdown: Breakdown?

    /** Reads the session cart's breakdown. */
    fun loadCostBreakdown(): Breakdown?

    fun fromShoppingCart(cart: ShoppingCart?): Breakdown? = Breakdown.of(cart)

    data class Breakdown(
        val subtotal: Double,
        val taxes: Double,
        val discount: Double,
        val promo: Double,
        val promoCode: String?,
        val serviceFee: Double,
        val deliveryFee: Double,
        val mealValue: Double,
        val total: Double
    ) {
        val totalText: String get() = CurrencyFormatter.format(total, Locale.getDefault())

        companion object {
            @JvmStatic
            fun of(cart: ShoppingCart?): Breakdown? {
                if (cart == null) return null
                return Breakdown(
                    subtotal = cart.subtotal?.amount ?: 0.0,
                    taxes = cart.taxes?.amount ?: 0.0,
                    discount = cart.discount?.amount ?: 0.0,
                    promo = cart.promo?.discount?.amount ?: cart.promo?.amount ?: 0.0,
                    promoCode = cart.promo?.code,
                    serviceFee = cart.serviceFee?.amount ?: 0.0,
                    deliveryFee = cart.deliveryFee?.amount ?: 0.0,
                    mealValue = cart.mealSwipeTotal ?: 0.0,
                    total = cart.total?.amount ?: 0.0
                )
            }

            /** The session cart's breakdown. */
            @JvmStatic
            fun ofSession(): Breakdown? = of(CacheManager.getInstance(MainApplication.getInstance()).cart)
        }
    }
}
