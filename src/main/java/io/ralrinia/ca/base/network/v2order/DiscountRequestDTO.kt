/*
 * Mutable payload pairing a payer email with nullable meal plan, card, digital wallet and
 * meal-swipe payment details.
 */
package io.ralrinia.ca.base.network.v2order

data class DiscountRequestDTO(
        var email: String?,
        var mealplan: MealPlanDTO?,
        var credit_card: CreditCardDTO?,
        var digital_wallet_pay: DigitalWalletDTO?,
        var meal_swipes: MealSwipesDTO?,
)
