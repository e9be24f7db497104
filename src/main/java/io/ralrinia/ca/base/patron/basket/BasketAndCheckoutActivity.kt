/*
 * Hosts the basket detail, checkout and empty-cart screens in one activity, swapping fragments
 * through showFragment and tracking which one is up in screen. onCreate restores screen from saved
 * state, then picks checkout or detail when the cached cart has items, and the empty screen
 * otherwise, which also clears the cached cart. Back navigation steps from checkout to detail and
 * closes the activity from detail or empty with a slide-down animation. Activity results are
 * passed on to the basket and checkout fragments, looked up by a tag equal to their class simple
 * name.
 */
package io.ralrinia.ca.base.patron.basket

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import butterknife.ButterKnife
import com.compass_canada.boost.R
import io.ralrinia.ca.base.application.MainApplication
import io.ralrinia.ca.base.patron.checkout.CheckoutFragment
import java.io.Serializable
import unnamed.BaseActivity

/**
 * Patron app
 *
 * This activity is used for both the Basket and Checkout.
 */
class BasketAndCheckoutActivity : BaseActivity() {

    /**
     * Bundle key under which screen is written in onSaveInstanceState and read back in onCreate.
     */
    private val screenKey = "currentScreen"
    /**
     * The DetailScreen default makes a fresh launch with a non-empty cart open the basket detail.
     */
    private var screen: Screen = Screen.DetailScreen

    /**
     * Set through onCheckoutLocked and read through getCheckoutLocked. It is not saved in the
     * Bundle, so it starts as false again after recreation.
     */
    private var checkoutLocked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.patron_activity_cart)
        ButterKnife.bind(this)
        if (savedInstanceState != null) {
            // The readResolve methods keep each Screen object a singleton after deserialization,
            // so the == checks below still match the restored value.
            screen = savedInstanceState.getSerializable(screenKey) as Screen
        }

        // Example: a cached cart with 2 items and a restored CheckoutScreen shows checkout. A null
        // cart or one with zero items falls through to showEmptyCart.
        if (MainApplication.getCacheManager().cart != null) {
            val cart = MainApplication.getCacheManager().cart
            if (cart.items.isNotEmpty()) {
                if (screen == Screen.CheckoutScreen) {
                    showCheckout()
                } else {
                    showBasketDetail()
                }

                // Returning here keeps a non-empty cart from reaching showEmptyCart, which would
                // clear it.
                return
            }
        }

        showEmptyCart()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(screenKey, screen)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results that arrive while the activity is finishing are not passed to the fragments.
        if (!isFinishing) {
            supportFragmentManager.findFragmentByTag(BasketDetailFragment::class.java.simpleName)
                    ?.onActivityResult(requestCode, resultCode, data)

            supportFragmentManager.findFragmentByTag(CheckoutFragment::class.java.simpleName)
                    ?.onActivityResult(requestCode, resultCode, data)
        }
    }

    fun onCheckoutLocked(locked: Boolean) {
        checkoutLocked = locked
    }

    override fun resetToEmptyScreen() {
        // Locks on the activity instance, so calls made through this method run one at a time.
        synchronized(this) {
            showEmptyCart()
        }
    }

    fun getCheckoutLocked() = checkoutLocked

    fun createBasketFragment(): BasketDetailFragment =
            BasketDetailFragment.newInstance()

    fun createCheckoutFragment(): CheckoutFragment = CheckoutFragment()

    override fun onBackPressed() {
        when {
            // A back-press handler that returns true consumes the press, and screen stays
            // unchanged.
            backPressHandler?.handleBackPress() == true -> return
            screen == Screen.DetailScreen -> {
                super.onBackPressed()
                overridePendingTransition(R.anim.stay, R.anim.slide_down)
            }
            screen == Screen.CheckoutScreen -> showBasketDetail()
            screen == Screen.EmptyScreen -> {
                super.onBackPressed()
                overridePendingTransition(R.anim.stay, R.anim.slide_down)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The !! throws if the framework passes a null item.
        if (item!!.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    fun showBasketDetail() {
        screen = Screen.DetailScreen
        showFragment(createBasketFragment())
    }

    fun showCheckout() {
        screen = Screen.CheckoutScreen
        showFragment(createCheckoutFragment())
    }

    fun showEmptyCart() {
        // The cached cart is cleared whenever this screen is shown, even when it still holds
        // items.
        MainApplication.getCacheManager().clearCart()
        screen = Screen.EmptyScreen
        showFragment(PatronEmptyFragment())
    }

    /**
     * Serializable so the current screen can be stored in the saved-state Bundle.
     */
    sealed class Screen : Serializable {
        object DetailScreen : Screen() {
            private fun readResolve(): Any = DetailScreen
        }
        object CheckoutScreen : Screen() {
            private fun readResolve(): Any = CheckoutScreen
        }
        object EmptyScreen : Screen() {
            private fun readResolve(): Any = EmptyScreen
        }
    }
}
