/*
 * A view that shows service tabs from a state and reports the tab the user picks.
 */
package unnamed

import unnamed.BrandsContract.ServiceOption

interface ServiceSelectorView {
    /** Null hides the selector. */
    fun handleServiceSelectorViewState(selectorViewState: ServiceSelectorViewState?)
    fun setOnServiceSelectedListener(listener: (ServiceOption) -> Unit)
}
