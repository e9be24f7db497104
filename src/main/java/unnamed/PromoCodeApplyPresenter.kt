package unnamed

import io.ralrinia.compasswidget.utils.CurrencyFormatter
import java.util.Locale

/** The basket's promo card: shows the applied code or the prompt, and opens the promo screen. */
interface PromoCodeApplyPresenter {

    fun start()

    fun isPromoCodeApplied(): Boolean
}

/**
 * The promo card presenter of the basket (the basket names it PromoCodePresenter): the code and
 * discount come from the cart's cost breakdown; a tap on the prompt opens the promo code screen.
 */
fun <C> PromoCodePresenter(
    view: BasketDetailFragmentView,
    controller: C,
    costs: CostBreakdownModel
): PromoCodeApplyPresenter where C : BasketPromoView, C : PromoApplyView =
    object : PromoCodeApplyPresenter {
        private var applied = false

        override fun start() {
            val breakdown = costs.loadCostBreakdown()
            val code = breakdown?.promoCode
            applied = !code.isNullOrEmpty()
            val discount = if (applied) CurrencyFormatter.format(-(breakdown?.promo ?: 0.0), Locale.getDefault()) else ""
            controller.handlePromoCodeViewState(PromoCodeState(code = code, discount = discount))
            controller.setOnPromoApplyClickListener { state ->
                if (!state.isApplied) view.openPromoCode()
            }
        }

        override fun isPromoCodeApplied(): Boolean = applied
    }
