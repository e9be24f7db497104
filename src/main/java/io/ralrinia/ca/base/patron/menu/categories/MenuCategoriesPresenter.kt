/*
 * Connects a category-list mapper to a CategoriesController: during construction the presenter
 * registers itself with the controller, then forwards every state the mapper emits to
 * controller.handleStateFor. It handles presenter state changes against the current menu, so
 * setMenu must be called before onStateChanged has any effect. The mapper is disposed when the
 * controller's lifecycle reaches ON_DESTROY.
 */
package io.ralrinia.ca.base.patron.menu.categories

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import io.ralrinia.compasswidget.responses.dh2.menu.Menu
import unnamed.CategoriesController
import unnamed.CategoryClickHandler
import unnamed.CategoryListMapper
import unnamed.CategoryListViewState
import unnamed.Mapper
import unnamed.MenuCategoriesStateHandler
import unnamed.MenuItemClickHandler
import unnamed.MenuRepository
import unnamed.PresenterState
import unnamed.ViewEventHandler

class MenuCategoriesPresenter @JvmOverloads constructor (
    private val supportsCaloriesSupplier: () -> Boolean = { false },
    private val labelToForCaloriesAmount: () -> String? = { null },
    private val caloriesPostfixLabelContentDescription: () -> String? = { null },
    private val controller: CategoriesController,
    private val mapper: Mapper<Menu, CategoryListViewState> =
        CategoryListMapper(
            supportsCaloriesSupplier(),
            labelToForCaloriesAmount(),
            caloriesPostfixLabelContentDescription()
        ),
    private val menuRepository: MenuRepository,
    private val viewEventHandler: ViewEventHandler
): LifecycleObserver, CategoryClickHandler, MenuItemClickHandler {

    private val stateObserver: Observer<CategoryListViewState>  = object : Observer<CategoryListViewState> {
        override fun onChanged(state: CategoryListViewState) {
            controller.handleStateFor(state = state)
        }

    }

    init {
        controller.lifecycle.addObserver(this)
        controller.setCategoryClickHandler(this)
        controller.setMenuItemClickHandler(this)

        // The controller is passed as the lifecycle owner, so delivery of mapper states is tied to
        // the controller's lifecycle.
        mapper.states().observe(controller, stateObserver)

    }

    private var menu: Menu? = null

    fun setMenu(aMenu: Menu) {
        menu = aMenu
        mapper.setMenu(aMenu)
    }

    override fun onStateChanged(state: PresenterState) {
        // Does nothing while no menu has been set; otherwise a new MenuCategoriesStateHandler is
        // built for the current menu on each call.
        menu?.let {
            MenuCategoriesStateHandler(
                    menu = it,
                    menuRepository = menuRepository,
                    stateHandler = controller,
                    viewEventHandler = viewEventHandler
            ).handle(state)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        mapper.dispose()
    }
}
