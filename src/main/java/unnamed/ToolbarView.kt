package unnamed

/** A screen whose toolbar presenter closes it. */
interface ToolbarView : ScreenController, ToolbarController
