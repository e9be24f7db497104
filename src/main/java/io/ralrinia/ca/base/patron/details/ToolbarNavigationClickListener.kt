/*
 * Adapts a toolbar state to a view click listener that runs the state's navigation action on each
 * click.
 */
package io.ralrinia.ca.base.patron.details

import android.view.View
import unnamed.ToolbarState

class ToolbarNavigationClickListener(
    private val state: ToolbarState
) : View.OnClickListener {
    override fun onClick(view: View) {
        state.onNavigationClick()
    }
}
