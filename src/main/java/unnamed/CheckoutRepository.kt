/*
 * Declares the checkout backend calls that CheckoutRepo implements. Every method returns nothing,
 * and results arrive only through the callback passed in: ResponseCallback for the discount and
 * the orders, RewardPointCallback for the four payment lookups.
 */
package unnamed

import io.ralrinia.ca.base.network.v2order.MarketPlaceTimeSlotRequestDTO
import io.ralrinia.compasswidget.responses.dh2.loyalty.OrderPockitPointRequest
import io.ralrinia.compasswidget.responses.dh2.loyalty.RewardPoint
import io.ralrinia.compasswidget.responses.dh2.order.CreateGooglePayOrder
import io.ralrinia.compasswidget.responses.dh2.order.CreateOrder
import io.ralrinia.compasswidget.responses.dh2.orderhistory.Order
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.DiscountRequest
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart

/**
 * Checkout's requests: the payment lookup (cards, meal plan tenders and time slots, then loyalty
 * points) in its four forms — meal plan or FreedomPay, single brand (with its menu) or marketplace
 * (with its stations) — applying the payment method (and discounts) to the cart, and creating the
 * order.
 */
interface CheckoutRepository {

    /**
     * Sends the discount against the cart named by cartId; the updated cart comes back through the
     * callback.
     */
    fun applyDiscount(discountRequest: DiscountRequest, cartId: String, callback: ResponseCallback<ShoppingCart>)

    /**
     * Places an order paid with the chosen card or tender; the created order comes back through
     * the callback.
     */
    fun createOrder(order: CreateOrder, callback: ResponseCallback<Order>)

    /**
     * Places an order paid through Google Pay, with the same callback shape as createOrder.
     */
    fun createGooglePayOrder(order: CreateGooglePayOrder, callback: ResponseCallback<Order>)

    /**
     * Single-brand lookup for a meal plan tender, narrowed by the selected menu.
     */
    fun getMealPlanPaymentCards(
        tenderId: String?, selectedBrandId: String?, selectedMenuId: String?,
        canPickUp: Boolean, canDeliver: Boolean, hasMarketPlace: Boolean,
        userId: String?, userEmail: String?, orderPockitPointRequest: OrderPockitPointRequest,
        callback: RewardPointCallback<RewardPoint?>
    )

    /**
     * Single-brand lookup that adds the FreedomPay id to the tender id.
     */
    fun getFreedomPayPaymentCards(
        tenderId: String?, freedomPayId: String?, selectedBrandId: String?, selectedMenuId: String?,
        canPickUp: Boolean, canDeliver: Boolean, hasMarketPlace: Boolean,
        userId: String?, userEmail: String?, orderPockitPointRequest: OrderPockitPointRequest,
        callback: RewardPointCallback<RewardPoint?>
    )

    /**
     * Marketplace lookup: the time slot takes the place of the menu id.
     */
    fun getMarketPlaceMealPlanPaymentCards(
        tenderId: String?, selectedBrandId: String?, marketPlaceTimeSlot: MarketPlaceTimeSlotRequestDTO,
        canPickUp: Boolean, canDeliver: Boolean, hasMarketPlace: Boolean,
        userId: String?, userEmail: String?, orderPockitPointRequest: OrderPockitPointRequest,
        callback: RewardPointCallback<RewardPoint?>
    )

    /**
     * The first argument is the meal plan tender id, called mealPlanId here and tenderId in the
     * other forms.
     */
    fun getMarketPlaceFreedomPayPaymentCards(
        mealPlanId: String?, freedompayId: String?, brand: String?, marketPlaceTimeSlot: MarketPlaceTimeSlotRequestDTO,
        canPickUp: Boolean, canDeliver: Boolean, hasMarketPlace: Boolean,
        userId: String?, userEmail: String?, orderPockitPointRequest: OrderPockitPointRequest,
        callback: RewardPointCallback<RewardPoint?>
    )
}
