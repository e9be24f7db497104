/*
 * Lets one button both start and submit an order correction, choosing the action from the text the
 * button shows at the moment of the click.
 */
package io.ralrinia.ca.base.fragment.status

import android.view.View
import com.compass_canada.boost.R
import io.ralrinia.compasswidget.responses.dh2.orderhistory.Order
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart
import io.ralrinia.compasswidget.views.OrderStatusDetails

class CorrectionButtonClickListener(
    curOrder: Order,
    private val details: OrderStatusDetails,
    cart: ShoppingCart,
    private val fragment: OrderStatusFragment,
    shoppingCart: ShoppingCart
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // While the label equals the make-a-correction string, a tap opens a correction; any other
        // label sends it, so whatever changes the label also decides the next tap.
        if (details.orderDetailsMakeCorrect.text.toString() ==
            fragment.getString(R.string.make_a_correction_CTA)) fragment.makeCorrection()
        else fragment.sendCorrection()
    }
}
