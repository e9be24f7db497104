/*
 * Builds the order-details toolbar state from three flags and hands it to the toolbar controller.
 * Each call to onUpdateToolbar first prepares a close icon with a close label. It then picks a
 * title and an up action. A placed order wins over the other flags and goes home. An active order
 * keeps the close icon and goes back. A recent order swaps in a back chevron with a back label,
 * then goes back. The chosen state is stored and passed to setState at the end of every call.
 */
package io.ralrinia.ca.base.patron.details

import com.compass_canada.boost.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AccessibilitySettings
import unnamed.NavigationController
import unnamed.StringResolver
import unnamed.ToolbarController
import unnamed.ToolbarPresenter
import unnamed.ToolbarState
import unnamed.UpNavigationButtonState

/**
 * The presenter which should handle actions for toolbar
 */
class OrderDetailsToolbarPresenter(
    private val toolbarController: ToolbarController,
    private val navigationController: NavigationController,
    private val stringResolver: StringResolver
) : ToolbarPresenter {

    /**
     * Kept between calls, so a call with all three flags false sends the previous state again. On
     * the first call at least one flag must be true, or reading this lateinit field fails.
     */
    private lateinit var state: ToolbarState

    private lateinit var accessibilitySettings: AccessibilitySettings

    private lateinit var upNavigationButtonState: UpNavigationButtonState

    override fun onUpdateToolbar(
        isOrderPlaced: Boolean,
        isFromActiveOrder: Boolean,
        isFromRecentOrder: Boolean
    ) {
        // Rebuilt on every call so that a recent-order call earlier does not leave the back
        // chevron in place for a later close layout.
        accessibilitySettings = AccessibilitySettings(
            stringLabelResId = stringResolver.getString(R.string.close)
        )
        upNavigationButtonState = UpNavigationButtonState(
            iconResId = R.drawable.patron_ic_close, accessibilityState = accessibilitySettings
        )
        // Checked first, so isOrderPlaced=true together with isFromActiveOrder=true still gives
        // the placed title and home navigation.
        if (isOrderPlaced) {
            state = ToolbarState(
                titleText = stringResolver.getString(R.string.order_placed_title),
                isVisible = true,
                upNavigationButtonState = upNavigationButtonState,
                onUpClick = {
                    CoroutineScope(Dispatchers.Main).launch {
                        // Home navigation is launched in a new coroutine on the main dispatcher,
                        // while the back actions below call navigateBack directly.
                        navigationController.navigateToHome()
                    }
                }
            )
        } else {
            if (isFromActiveOrder) {
                state = ToolbarState(
                    titleText = stringResolver.getString(R.string.order_details_header_active),
                    isVisible = true,
                    upNavigationButtonState = upNavigationButtonState,
                    onUpClick = {
                        navigationController.navigateBack()
                    }
                )
            } else if (isFromRecentOrder) {
                // Both fields are replaced here, so only this branch uses the chevron icon and the
                // back label.
                accessibilitySettings = AccessibilitySettings(
                    stringLabelResId = stringResolver.getString(R.string.label_back)
                )
                upNavigationButtonState = UpNavigationButtonState(
                    iconResId = R.drawable.patron_ic_chevron_back,
                    accessibilityState = accessibilitySettings
                )
                state = ToolbarState(
                    titleText = stringResolver.getString(R.string.order_details),
                    isVisible = true,
                    upNavigationButtonState = upNavigationButtonState,
                    onUpClick = {
                        navigationController.navigateBack()
                    }
                )
            }
        }
        toolbarController.setState(state)
    }
}
