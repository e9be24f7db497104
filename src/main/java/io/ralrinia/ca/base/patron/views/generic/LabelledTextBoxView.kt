/*
 * Binds a TextBoxState into the inflated label and value views. An empty value hides both texts,
 * and the whole view too if hideWhenEmpty is set. Otherwise it shows the views, fills both texts
 * and gives the root a single spoken description.
 */
package io.ralrinia.ca.base.patron.views.generic

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import unnamed.BindingOwner
import unnamed.LabelledTextBoxLayoutBinding
import unnamed.TextBoxState
import unnamed.hide
import unnamed.show

/**
 * A view that shows a value together with a label
 */
class LabelledTextBoxView(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet), BindingOwner {

    /**
     * Because attachToRoot is true, the layout becomes a child of this FrameLayout as soon as the
     * view is constructed.
     */
    val binding = LabelledTextBoxLayoutBinding.inflate(LayoutInflater.from(context), this, /* attachToRoot = */ true)

    override fun bindState(state: TextBoxState) {
        // On an empty value, the texts and description set by an earlier call are left as they
        // are; only visibility changes.
        if (state.value.isEmpty()) {
            binding.labelTextView.hide()
            binding.valueTextView.hide()

            if (state.hideWhenEmpty) {
                hide()
            }
            return
        }

        // Brings back a view that an earlier empty state may have hidden.
        if (visibility == GONE) {
            show()
        }

        binding.labelTextView.show()
        binding.valueTextView.show()

        binding.labelTextView.text = state.label
        binding.valueTextView.text = state.value

        updateContentDescription(state)
    }

    private fun updateContentDescription(state: TextBoxState) {
        // The child texts are excluded so that accessibility services read one merged root node
        // instead of two separate ones.
        binding.labelTextView.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        binding.valueTextView.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO

        val contentDescriptionView = binding.root
        contentDescriptionView.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
        // Without an explicit description, read the label and the value together
        contentDescriptionView.contentDescription = if (state.contentDescription.isEmpty()) {
            // Reads the texts set just above, so label "Total" and value "5" give "Total  5".
            binding.labelTextView.text.toString() + "  " + binding.valueTextView.text.toString()
        } else {
            state.contentDescription
        }
    }
}
