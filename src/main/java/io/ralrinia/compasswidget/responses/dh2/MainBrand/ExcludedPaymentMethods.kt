/*
 * Serializable exclusion lists per payment method, with the credit card flag kept private.
 */
package io.ralrinia.compasswidget.responses.dh2.MainBrand

import java.io.Serializable

data class ExcludedPaymentMethods (
    private val credit_card: Boolean? = null,
    val digital_wallet_pay: List<String>? = null,
    val meal_swipes: List<String>? = null,
    val mealplan: List<String>? = null
): Serializable {

    /**
     * A missing flag counts as excluded: null returns true.
     */
    fun isCreditCardExcluded() = credit_card ?: true
}
