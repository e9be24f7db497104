package unnamed;

import androidx.lifecycle.MutableLiveData;

import io.ralrinia.compasswidget.responses.dh2.orderhistory.Order;

/**
 * The order status card's model as its presenter uses it: initialize() loads the order, the card
 * state comes through getStateLiveData(), and dispose() ends the requests and the polling.
 */
public interface OrderStatusCardContract {

    void initialize();

    void dispose();

    MutableLiveData<Order> getOrderLiveData();

    MutableLiveData<OrderStatusState> getStateLiveData();

    MutableLiveData<Boolean> getRefreshLiveData();
}
