/*
 * Shows announcement cards and reports which one the user selects.
 */
package unnamed

interface AnnouncementView {
    fun handleAnnouncementViewStates(viewStates: List<AnnouncementViewState>)
    fun setOnAnnouncementSelectedListener(listener: (AnnouncementViewState) -> Unit)
}
