package io.ralrinia.ca.base.patron.views.interfaces

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import io.ralrinia.ca.base.patron.details.OrderStatusCardModel

/** The order progress bar of a status card. */
interface IStatusBarCardView {

    fun setState(state: State)

    /**
     * Icons (drawable ids) and colours (colour ids) of the progress steps: left (start), middle,
     * the optional secondary step (delivery only) and right (end).
     */
    data class State(
        @DrawableRes val iconRes: Int,
        @ColorRes val iconColor: Int,
        @ColorRes val headerBackgroundColor: Int,
        @DrawableRes val middleIconRes: Int,
        @ColorRes val middleIconColor: Int,
        @ColorRes val bottomBackgroundColor: Int,
        val fulfillmentType: OrderStatusCardModel.FulfillmentType,
        val showMiddleStep: Boolean,
        val showSecondaryIcon: Boolean,
        @DrawableRes val secondaryIconRes: Int,
        @ColorRes val secondaryIconColor: Int,
        @ColorRes val secondaryLineColor: Int,
        @DrawableRes val endIconRes: Int,
        @ColorRes val endIconColor: Int
    )
}
