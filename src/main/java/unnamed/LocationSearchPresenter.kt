/*
 * The events a location search screen forwards to its presenter, with start and dispose around its
 * lifetime.
 */
package unnamed

import io.ralrinia.compasswidget.responses.dh2.GroupLocation.Location

interface LocationSearchPresenter {
    fun start()
    fun dispose()
    fun onInputFocused()
    fun onClearClicked()
    fun onQueryChanged(query: String)
    fun onEmptyStateButtonClicked()
    fun onLocationSelected(location: Location)
}
