package unnamed

/** A toolbar that draws its title, navigation button and auxiliary button from states. */
interface ToolbarStateHandler {
    fun setToolbarTitleState(state: ToolbarTitleState)
    fun setNavigationState(state: ToolbarButtonState)
    fun setAuxiliaryFABState(state: ToolbarButtonState)
}
