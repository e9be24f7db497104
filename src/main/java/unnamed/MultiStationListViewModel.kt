package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart

/** The station list's checkout bar: shown while the session cart has items, with their count. */
class MultiStationListViewModel : ViewModel() {

    val cartData: MutableLiveData<ShoppingCart?> = MutableLiveData()

    val cartSummary: LiveData<CartSummary?> = cartData.map { cart ->
        cart?.let { CartSummary(isVisible = it.count > 0, itemCount = it.count) }
    }

    data class CartSummary(val isVisible: Boolean, val itemCount: Int)
}
