package unnamed

import androidx.lifecycle.LifecycleOwner

/** The basket screen as its cards reach it. */
interface BasketDetailFragmentView : LifecycleOwner, MainView {

    fun openMealEquivalency()

    fun openPromoCode()

    fun setCheckoutLocked(locked: Boolean)

    /** The meal plan's validation is shown on the meal card itself. */
    fun setMealPlanValidated(validated: Boolean) {}
}
