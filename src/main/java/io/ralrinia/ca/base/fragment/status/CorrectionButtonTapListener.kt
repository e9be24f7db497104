/*
 * Drives the correction button as a two-step toggle: the same tap starts a correction or sends
 * one, depending on the button's current label.
 */
package io.ralrinia.ca.base.fragment.status

import android.view.View
import com.compass_canada.boost.R
import io.ralrinia.compasswidget.responses.dh2.orderhistory.Order
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart
import io.ralrinia.compasswidget.views.OrderStatusDetails

class CorrectionButtonTapListener(
    curOrder: Order,
    private val details: OrderStatusDetails,
    cart: ShoppingCart,
    private val fragment: OrderStatusFragment,
    shoppingCart: ShoppingCart
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The label is compared with the make-a-correction string: a match calls makeCorrection,
        // and any other text, including a translated or edited label, calls sendCorrection.
        if (details.orderDetailsMakeCorrect.text.toString() ==
            fragment.getString(R.string.make_a_correction_CTA)
        ) fragment.makeCorrection()
        else fragment.sendCorrection()
    }

}
