/*
 * Nullable fields describe one order, nesting its date, payment, cart, meal plan, refund and
 * metadata objects.
 */
package io.ralrinia.ca.base.network.v2order

data class OrderDTO(
    val date: OrderDateDTO?,
    val requested_date: String?,
    val location_brand: LocationBrandDTO?,
    val payment: PaymentDTO?,
    val customer: String?,
    val order_shoppingcart_id: String?,
    val shoppingcart: ShoppingcartDTO?,
    val `is`: IsDTO?,
    val details: DetailsDTO?,
    val id: String?,
    val pickup_name: String?,
    val pickup_id: String?,
    val pickup: String?,
    val mealplan: MealPlanDTO?,
    val refunds: List<MenuItemDTO>?,
    val meta: MetaDataDTO?
)
