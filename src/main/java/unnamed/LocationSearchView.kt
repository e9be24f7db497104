/*
 * The contract the presenter renders into: one State describes the whole screen at once, and the
 * other methods carry out one-off actions such as hiding the keyboard or switching the input
 * background.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import io.ralrinia.compasswidget.responses.dh2.GroupLocation.Location

/** The location search screen as its presenter drives it. */
interface LocationSearchView {

    /**
     * focusInput and clearText are one-shot requests carried by a single render; state() never
     * sets unfocusInput, so it stays false.
     */
    data class State(
        @StringRes val titleRes: Int,
        val showInputStartIcon: Boolean,
        @DrawableRes val inputStartIconRes: Int,
        val showInputEndIcon: Boolean,
        @DrawableRes val inputEndIconRes: Int,
        @StringRes val hintRes: Int?,
        val focusInput: Boolean = false,
        val clearText: Boolean = false,
        val unfocusInput: Boolean = false,
        val showListContainer: Boolean,
        val items: List<Location> = emptyList(),
        val showRecyclerView: Boolean,
        val showNoResults: Boolean,
        val showEmptyState: Boolean
    )

    /** Back: up without a saved location, else back to it. */
    fun onBackPressed()
    fun hideKeyboard()
    fun render(state: State)
    fun setInputBackgroundDefault()
    fun setInputBackgroundFocused()
}
