package unnamed

import io.ralrinia.compasswidget.utils.CurrencyFormatter
import com.compass_canada.boost.R
import java.util.Locale

/**
 * Turns a cost breakdown into its rows, in screen order: subtotal, discount, promo, service fee,
 * delivery fee, taxes, meal value. Discount, promo, fees and meal value appear only when not zero;
 * a discount or promo shows as a negative amount. (Also named CostBreakdownMapper.)
 */
object CostViewStateMapper {

    @JvmStatic
    fun map(breakdown: CostBreakdownModel.Breakdown?): List<CostViewState> {
        if (breakdown == null) return emptyList()
        val rows = mutableListOf<CostViewState>()
        fun row(labelRes: Int, amount: Double, label: String = "") {
            rows.add(
                CostViewState(
                    labelRes = labelRes,
                    label = label,
                    amount = CurrencyFormatter.format(amount, Locale.getDefault()),
                    cost = amount,
                    idK = "cost_$labelRes"
                )
            )
        }
        row(R.string.basket_sub_total, breakdown.subtotal)
        if (breakdown.discount != 0.0) row(R.string.basket_discount, -breakdown.discount)
        if (breakdown.promo != 0.0) row(R.string.basket_promo, -breakdown.promo)
        if (breakdown.serviceFee != 0.0) row(R.string.basket_service_fee, breakdown.serviceFee)
        if (breakdown.deliveryFee != 0.0) row(R.string.basket_delivery_fee, breakdown.deliveryFee)
        row(R.string.basket_taxes, breakdown.taxes)
        if (breakdown.mealValue != 0.0) row(R.string.meals_value, -breakdown.mealValue)
        return rows
    }

    /** The rows of checkout's cart state. */
    @JvmStatic
    fun map(cartState: CartViewModel.CartState?): List<CostViewState> = map(cartState?.breakdown)
}
