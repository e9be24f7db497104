/*
 * Forwards a click on any view to the fragment's addItem, passing the Item fixed when the listener
 * was built.
 */
package io.ralrinia.ca.base.fragment.status

import android.view.View
import io.ralrinia.compasswidget.responses.dh2.menu.Item

class AddItemClickListener(
    private val item: Item,
    private val fragment: OrderStatusFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.addItem(item)
    }
}
