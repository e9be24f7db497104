package unnamed

/** The screen part that draws the toolbar from a [ToolbarState] (OrderDetailsToolbarPresenter calls setState). */
interface ToolbarController {
    fun setState(state: ToolbarState) {}
}
