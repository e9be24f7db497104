/*
 * Puts a FloatingActionButton inside a frame, inflated with a circular progress bar, and routes
 * clicks and accessibility text to the inner button. A content description set on the frame is
 * sent to the inner button once it exists. If it is set while the frame is still being built, init
 * moves it across and clears the frame's copy.
 */
package io.ralrinia.ca.base.patron.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.compass_canada.boost.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import io.ralrinia.compasswidget.accessibilities.CompassWidgetAccessibilityDelegate
import androidx.core.view.ViewCompat

/**
 * A floating action button (FAB) with a circular progress bar around it.
 */
class FloatingLoadingActionButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val floatingActionButton: FloatingActionButton

    var onCountDownComplete: () -> Unit = {}

    var onCountDownTickListener: () -> Unit = {}

    /**
     * Receives the inner button, not the frame, on each click; only the inner button has a click
     * listener set here.
     */
    var clickListener: (FloatingActionButton) -> Unit = {}

    init {
        inflate(context, R.layout.patron_floating_loading_action_button, this)

        val progressBar: CircularProgressBar = findViewById(R.id.circular_progress_bar)
        floatingActionButton = findViewById(R.id.floating_action_button)

        // A description applied while the frame was being constructed is moved to the inner button.
        floatingActionButton.contentDescription = contentDescription
        // Clearing the frame's copy leaves the button as the only holder of the text.
        super.setContentDescription(null)

        floatingActionButton.setOnClickListener { clickListener(it as FloatingActionButton) }
    }

    fun setAccessibilityDelegate(toggleLabel: String?) {
        // A null label is passed on as an empty string.
        ViewCompat.setAccessibilityDelegate(floatingActionButton, CompassWidgetAccessibilityDelegate(toggleLabel ?: ""))
    }

    override fun setContentDescription(contentDescription: CharSequence?) {
        // The FrameLayout constructor can call this before init assigns the field, so it can be
        // null despite its non-null type. In that case the text stays on the frame for init to
        // move.
        @Suppress("SENSELESS_COMPARISON")
        if (floatingActionButton == null) {
            super.setContentDescription(contentDescription)
            return
        }
        floatingActionButton.contentDescription = contentDescription
    }
}
