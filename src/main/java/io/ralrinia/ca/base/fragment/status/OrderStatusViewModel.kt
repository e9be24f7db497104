package io.ralrinia.ca.base.fragment.status

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.ralrinia.compasswidget.responses.dh2.orderhistory.Order

/**
 * Shared by the status screen and its icons: the order being followed and the icon state computed
 * from its latest copy.
 */
class OrderStatusViewModel : ViewModel() {

    val order = MutableLiveData<Order>()

    private val stateData = MutableLiveData<OrderStatusModel>()

    val state: LiveData<OrderStatusModel>
        get() = stateData

    /**
     * Safe from any thread; observers get the latest state on the main thread.
     */
    fun postState(state: OrderStatusModel) {
        stateData.postValue(state)
    }
}
