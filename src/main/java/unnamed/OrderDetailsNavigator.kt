package unnamed

/**
 * Where the order details screen goes: the basket and checkout (after a reorder), the main
 * navigation, or away.
 */
interface OrderDetailsNavigator : NavigationController {

    fun openBasketAndCheckout()

    fun openMainNavigation()

    fun finishActivity()

    override fun navigateToHome() = openMainNavigation()

    override fun navigateBack() = finishActivity()

    override fun close() = finishActivity()
}
