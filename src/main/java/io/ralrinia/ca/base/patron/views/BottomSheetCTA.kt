/*
 * Inflates a tappable bar that shows an item count next to a plural-aware items label. Taps go
 * through a debounce listener to the clickListener property, then start a slide-up transition on
 * the hosting activity.
 */
package io.ralrinia.ca.base.patron.views

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.compass_canada.boost.R
import io.ralrinia.compasswidget.utils.DebounceOnClickListener

class BottomSheetCTA @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    private var amountTextView: AppCompatTextView
    private var itemLabelTextView: AppCompatTextView

    /**
     * A no-op until assigned; it is called before the transition is applied.
     */
    var clickListener: (View) -> Unit = {}

    init {
        LayoutInflater.from(context).inflate(R.layout.patron_bottom_sheet_cta, this)
        amountTextView = findViewById(R.id.text_view_item_amount)
        val labelTextView: AppCompatTextView = findViewById(R.id.text_view_label)
        itemLabelTextView = findViewById(R.id.text_view_item_label)

        // The view's context must be an Activity, because the debounced handler casts it to apply
        // the slide_up/stay transition after the callback.
        setOnClickListener(object : DebounceOnClickListener() {
            override fun onDebounceClick(v: View) {
                clickListener(v)
                (this@BottomSheetCTA.context as Activity).overridePendingTransition(R.anim.slide_up, R.anim.stay)
            }
        })

        // Starts at "0", and the label is left as inflated until setAmount is called.
        amountTextView.text = "0"
    }

    fun getAmount(): String = amountTextView.text.toString()

    /**
     * Passes "s" as the format argument only when itemCount exceeds 1, so 3 gets the plural form
     * while 0 and 1 get an empty suffix. The count itself is shown as its decimal string.
     */
    fun setAmount(itemCount: Int) {
        val label = if (itemCount > 1) context.getString(R.string.label_bottom_sheet_cta_items, "s")
        else context.getString(R.string.label_bottom_sheet_cta_items, "")
        itemLabelTextView.text = label
        amountTextView.text = itemCount.toString()
    }

    fun getLabel(): String = itemLabelTextView.text.toString()
}
