/*
 * Turns category-list and disclaimer states into Epoxy models: the category model is built only
 * from a Loaded state delivered through handleStateFor, and the disclaimer footer follows it once
 * a disclaimer state is set.
 */
package io.ralrinia.ca.base.patron.menu

import com.airbnb.epoxy.EpoxyController
import unnamed.CategoryClickHandler
import unnamed.CategoryListEpoxyModel
import unnamed.CategoryListViewState
import unnamed.DisclaimerFooterModel
import unnamed.DisclaimerView
import unnamed.DisclaimerViewState
import unnamed.MenuItemClickHandler
import unnamed.StateHandler

class MenuEpoxyController: EpoxyController(), StateHandler<CategoryListViewState>, DisclaimerView {

    private val tag = MenuEpoxyController::class.java.simpleName

    private var categoryHandler: CategoryClickHandler? = null
    private var menuItemHandler: MenuItemClickHandler? = null

    private var disclaimerViewState: DisclaimerViewState? = null
    private var categoryListViewState: CategoryListViewState? = null

    override fun buildModels() {
        (categoryListViewState as? CategoryListViewState.Loaded)?.let {
                add(
                    CategoryListEpoxyModel(
                        it, { menuItemHandler }
                    )
                )
        }
        disclaimerViewState?.let {
            add(
                DisclaimerFooterModel().apply {
                    // A constant id keeps the footer the same Epoxy item across rebuilds.
                    id("disclaimerFooterId")
                    setViewState(it)
                }
            )
        }
    }

    fun setCategoryClickHandler(categoryClickHandler: CategoryClickHandler?) {
        this.categoryHandler = categoryClickHandler
    }

    fun setMenuItemClickHandler(menuItemClickHandler: MenuItemClickHandler?) {
        this.menuItemHandler = menuItemClickHandler
    }

    /**
     * Only stores the state; the footer changes on the next build, such as the one handleStateFor
     * requests.
     */
    override fun setDisclaimerViewState(state: DisclaimerViewState) {
        this.disclaimerViewState = state
    }

    override fun handleStateFor(state: CategoryListViewState) {
        this.categoryListViewState = state
        requestModelBuild()
    }
}
