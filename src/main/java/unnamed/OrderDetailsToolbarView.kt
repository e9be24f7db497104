package unnamed

/**
 * The order details screen as its toolbar presenter reaches it: it draws the toolbar state
 * (setState and renderToolbar are the same call).
 */
interface OrderDetailsToolbarView : ToolbarController {

    fun renderToolbar(viewState: ToolbarState)

    override fun setState(state: ToolbarState) = renderToolbar(state)
}
