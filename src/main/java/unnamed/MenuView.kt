package unnamed

import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand
import io.ralrinia.compasswidget.responses.dh2.menu.Menu

/** The menu screen as its presenter (MainMenuPresenter) drives it. */
interface MenuView {

    /** The brand whose menus are shown (null while it can't be had). */
    fun showBrand(item: Brand?)

    /** A loaded menu; attempt 0 is a kept copy (only cached by the screen), later ones are shown. */
    fun setCurrentMenu(menu: Menu, numberOfAttempt: Int)

    /** A menu or brand load failed. */
    fun showError(error: Throwable)

    /** The current load is over (the screen hides its loading state). */
    fun onLoadingFinished()
}
