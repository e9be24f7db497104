/*
 * Draws an order-status card as a row of tinted icons on coloured bands, taking its icons and
 * colours from an IStatusBarCardView.State. The card's layout is inflated straight into this
 * FrameLayout. setState stores the state in an observable property, and that property's observer
 * repaints every part of the card. The second middle icon and its connecting line only appear for
 * Delivery orders whose state asks for both the middle step and the secondary icon.
 */
package io.ralrinia.ca.base.patron.views.epoxy

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import io.ralrinia.ca.base.patron.databinding.PatronStatusBarCardLayoutBinding
import io.ralrinia.ca.base.patron.details.OrderStatusCardModel
import io.ralrinia.ca.base.patron.views.interfaces.IStatusBarCardView
import kotlin.properties.Delegates
import unnamed.StateView
import unnamed.hide as hideView
import unnamed.show as showView

class StatusBarCardView(
    context: Context,
    attributeSet: AttributeSet?
) : FrameLayout(context, attributeSet), StateView {

    /**
     * Inflates the card layout and attaches it directly to this FrameLayout, so the child views
     * exist once the constructor has run and the state observer can reach them.
     */
    private val binding = PatronStatusBarCardLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Every assignment re-runs this block and repaints the whole card, even when the new state
     * equals the old one. A null state leaves the current look unchanged.
     */
    private var viewState: IStatusBarCardView.State? by Delegates.observable<IStatusBarCardView.State?>(null) { _, _, state ->
        state?.let {
            binding.leftImageView.setImageDrawable(ContextCompat.getDrawable(context, it.iconRes))
            // SRC_ATOP tints only the drawable's opaque pixels and keeps its shape, so one icon
            // resource can be shown in any status colour.
            binding.leftImageView.setColorFilter(
                ContextCompat.getColor(context,it.iconColor),
                PorterDuff.Mode.SRC_ATOP
            )
            binding.topBackground.setBackgroundColor(ContextCompat.getColor(context, it.headerBackgroundColor))
            binding.middleImageView.setImageDrawable(ContextCompat.getDrawable(context, it.middleIconRes))
            binding.middleImageView.setColorFilter(
                ContextCompat.getColor(context, it.middleIconColor),
                PorterDuff.Mode.SRC_ATOP
            )

            binding.bottomBackground.setBackgroundColor(ContextCompat.getColor(context, it.bottomBackgroundColor))
            
            // Each branch sets the visibility of the second middle icon and its line explicitly,
            // so a view that receives a new state never keeps the visibility left by the previous
            // one.
            when(it.fulfillmentType) {
                OrderStatusCardModel.FulfillmentType.Delivery -> {
                    // For example, Delivery with showMiddleStep and showSecondaryIcon both true
                    // shows and tints both views, while Delivery with either flag false hides
                    // them.
                    if (it.showMiddleStep) {
                        if (it.showSecondaryIcon) {
                            binding.middleImageView2.showView()
                            binding.middleToRightLine2.showView()
                            binding.middleImageView2.setImageDrawable(
                                ContextCompat.getDrawable(
                                    context,
                                    it.secondaryIconRes
                                )
                            )
                            binding.middleImageView2.setColorFilter(
                                ContextCompat.getColor(context, it.secondaryIconColor),
                                PorterDuff.Mode.SRC_ATOP
                            )

                            binding.middleToRightLine2.setBackgroundColor(
                                ContextCompat.getColor(
                                    context,
                                    it.secondaryLineColor
                                )
                            )
                        } else if (!it.showSecondaryIcon) {
                            binding.middleImageView2.hideView()
                            binding.middleToRightLine2.hideView()
                        }
                    } else if (!it.showMiddleStep) {
                        binding.middleImageView2.hideView()
                        binding.middleToRightLine2.hideView()
                    }
                }
                // Pickup hides these views whatever the two flags say.
                OrderStatusCardModel.FulfillmentType.Pickup -> {
                    binding.middleImageView2.hideView()
                    binding.middleToRightLine2.hideView()
                }
            }

            binding.rightImageView.setImageDrawable(ContextCompat.getDrawable(context, it.endIconRes))
            binding.rightImageView.setColorFilter(
                ContextCompat.getColor(context, it.endIconColor),
                PorterDuff.Mode.SRC_ATOP
            )
        }
    }

    fun setState(state: IStatusBarCardView.State) {
        viewState = state
    }
}
