package unnamed

import android.view.View
import com.compass_canada.boost.R

/** The basket's promo card: the applied code and discount, or the prompt (tap) to add one. */
class PromoCardModel : BoundModel<PromoCardModel>(R.layout.patron_row_promo_card) {

    fun viewState(state: PromoCodeState) = set("state", state)

    fun onApply(listener: (PromoCodeState) -> Unit) = set("apply", listener)

    override fun bind(view: View) {
        val state = get<PromoCodeState>("state") ?: return
        view.setBackgroundResource(state.backgroundRes)
        view.text(R.id.text_promo_code, if (state.isApplied) state.code else view.context.getString(R.string.add_promo_code))
        view.text(R.id.text_promo_discount, state.discount)
        val apply = get<(PromoCodeState) -> Unit>("apply")
        view.setOnClickListener { apply?.invoke(state) }
    }
}
