package unnamed

import com.rits.cloning.Cloner
import io.ralrinia.compasswidget.responses.dh2.menu.Item

/**
 * Turns a line of the order's cart into the item the screen lists, a copy of its own so that the
 * screen's changes never reach the cart.
 */
object CartItemMapper {

    @JvmStatic
    fun map(item: Item): Item = Cloner().deepClone(item)
}
