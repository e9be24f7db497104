/*
 * Gathers one shopping cart's id, menu, brand, items, totals, taxes, fees, payment, loyalty and
 * discount parts into a data class; every field is nullable, so any absent part reads as null.
 */
package io.ralrinia.ca.base.network.v2order

data class ShoppingcartDTO(
    val id: String?,
    val menu: String?,
    val brand: String?,
    val promo: ShoppingCartPromoDTO?,
    val date: DateDTO?,
    val items: List<MenuItemDTO>?,
    val sub_total: SubTotalDTO?,
    val taxes: TaxesDTO?,
    val total: TotalDTO?,
    val payment: PaymentDTO?,
    val mealPlan: MealPlanDTO?,
    val loyalty: ShoppingCartLoyaltyDTO?,
    val order: ShoppingCartOrderIdDTO?,
    val discount: ShoppingCartDiscountDTO?,
    val exemptions: ExemptionsDTO?,
    val payment_method: DiscountRequestDTO?,
    val service_fee: ServiceFeeDTO?,
    val delivery_fee: DeliveryFeeDTO?
)
