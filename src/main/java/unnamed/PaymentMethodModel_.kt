/*
 * Binds the payment row's stored state and click callback to its view, handing the callback the
 * state in effect at bind time.
 */
package unnamed

import android.view.View
import com.compass_canada.boost.R

/** The payment method row: what pays; a tap opens the payment methods. */
class PaymentMethodModel_ : BoundModel<PaymentMethodModel_>(R.layout.patron_row_payment_method) {

    fun viewState(state: PaymentMethodViewState) = set("state", state)

    fun onClick(listener: (PaymentMethodViewState?) -> Unit) = set("click", listener)

    override fun bind(view: View) {
        val state = get<PaymentMethodViewState>("state")
        view.text(R.id.text_payment_method_label, view.context.getString(R.string.label_payment_method))
        view.text(R.id.text_payment_method, state?.text)
        val click = get<(PaymentMethodViewState?) -> Unit>("click")
        // Clearing the listener when none is set keeps a reused view from firing an earlier row's
        // callback.
        if (click != null) view.setOnClickListener { click(state) } else view.setOnClickListener(null)
    }
}
