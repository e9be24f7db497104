/*
 * Answers the basket widget's view-basket callback according to the fragment's order state.
 */
package io.ralrinia.ca.base.fragment.status

import android.app.Activity
import io.ralrinia.compasswidget.views.ViewBasketWidget
import unnamed.Router
import unnamed.Screen

class BasketClickHandler(private val activity: Activity, private val fragment: OrderStatusFragment) : ViewBasketWidget.BasketClick {

    override fun onViewBasket() {
        // A past order clears the basket, then goes to the main screen if the fragment still has a
        // context; an active order only finishes the activity; any other state does nothing.
        if (fragment.isPastOrder) {
            fragment.getBasketWidget().clearBasket()
            fragment.context?.let { Router.get(it).navigate(Screen.MAIN) }
        } else if (fragment.isActiveOrder) activity.finish()
     }
}
