/*
 * Handles the toolbar for this screen: it registers itself with the owner's lifecycle on creation
 * and, when asked to close, closes the screen through the screen controller.
 */
package io.ralrinia.ca.base.patron.equivalency

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import unnamed.MealEquivalencyModel
import unnamed.ScreenController
import unnamed.ToolbarController
import unnamed.ToolbarPresenter

class MealEquivalencyToolbarPresenter(
    private val lifecycleOwner: LifecycleOwner,
    private val screenController: ScreenController,
    private val toolbarController: ToolbarController,
    private val model: MealEquivalencyModel
) : ToolbarPresenter
{
    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
    }

    // Toolbar Presenter
    override fun closeScreen() {
            // Closing goes straight to the screen controller without consulting the model.
            screenController.close()
    }
}
