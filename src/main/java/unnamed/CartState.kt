package unnamed

import io.ralrinia.compasswidget.responses.dh2.shoppingcart.ShoppingCart

/**
 * The basket's cart as it is loaded and changed. The kinds are [ApiState]s: Loaded and Updated
 * are successes (first load and a change such as a removed line), Pending and Loading are
 * loading, Failed an error and Empty idle.
 */
interface CartState<out T> {

    class Loaded(data: ShoppingCart) : ApiState.Success<ShoppingCart>(data) {
        val value: ShoppingCart get() = data
    }

    class Updated(data: ShoppingCart) : ApiState.Success<ShoppingCart>(data)

    object Pending : ApiState.loading()

    object Loading : ApiState.loading()

    class Failed(error: Throwable) : ApiState.Error(error)

    object Empty : ApiState.Idle()
}
