/*
 * Builds the basket card for paying with meal equivalency and passes each computed card state to
 * the controller. On every resume, if the model has a meal-equivalency tender, it observes the
 * meal plan tender. Only a successful meal plan result stores the validated flag and then starts
 * observing the brand tender, so that observer always reads the flag after it is set. The brand
 * tender observer reads the cart from local storage to choose text, icons and colour. Both
 * observers write the enabled flag to local storage: true on success and false on error.
 */
package io.ralrinia.ca.base.patron.basket.meq

import com.compass_canada.boost.R

import io.ralrinia.compasswidget.responses.dh2.MainBrand.Tender

import java.util.Locale

import unnamed.ApiException
import unnamed.BasketDetailFragmentView
import io.ralrinia.compasswidget.utils.CurrencyFormatter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import unnamed.LocalStorage
import unnamed.Logger
import unnamed.MealEquivalencyCardController
import unnamed.MealEquivalencyCardState
import unnamed.MealEquivalencyModel
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import unnamed.Resource
import unnamed.Status
import unnamed.StringResolver

class MealEquivalencyCardViewPresenter(
        private val stringResolver: StringResolver,
        private val lifecycleOwner: LifecycleOwner,
        private val currentBrandId: String,
        private val model: MealEquivalencyModel,
        private val controller: MealEquivalencyCardController,
        private val basketDetailFragmentView: BasketDetailFragmentView,
        private val localStorage: LocalStorage
) : LifecycleObserver {

    /**
     * Read once when the presenter is built; if it is null, onResume only disables meal
     * equivalency and observes nothing.
     */
    private val tender = model.getMealEquivalencyTender()
    /**
     * Starts false and is changed only by the meal plan observer, so a card built before that
     * shows the verification-required text and the error icon.
     */
    private var validated = false

    private val tenderObserver = Observer<Resource<Tender>> { ht ->
        val displayString = stringResolver.getString(R.string.apply_CTA)
        var startIconRes: Int? = R.drawable.patron_meal_eq_icon_disabled
        var endIconRes: Int? = if (validated) R.drawable.patron_ic_chevron else
            R.drawable.patron_text_input_error_icon
        // Shared fallback card for an empty cart, an ApiException and loading; it takes its name
        // from the tender read at construction, not from ht.data, and it sets no action.
        val emptyCartCard = MealEquivalencyCardState(
                primaryInfo = "$displayString ${tender?.name}",
                secondaryInfo = if (!validated) stringResolver.getString(R.string.email_verification_required) else null,
                startIconRes = startIconRes,
                endIconRes = endIconRes,
                textColorRes = R.color.neutralFive)
        when (ht.status) {
            Status.SUCCESS -> {
                val isCartEmpty = localStorage.isCartEmpty()
                if (isCartEmpty) {
                    controller.handleStateFor(emptyCartCard)
                } else if (!isCartEmpty) {
                    val cart = localStorage.getShoppingCart()
                    // A null anywhere in this chain counts as zero swipes, which gives the
                    // unapplied "apply" text.
                    val numberOfMealSwipes = cart?.paymentMethods?.mealSwipeRequest?.numberOfMealSwipesApplying
                        ?: 0
                    val isApplied = numberOfMealSwipes > 0
                    // Validation takes priority over applied swipes: an unvalidated cart with 2
                    // swipes gets the active icon, and a validated cart gets the plain icon
                    // whatever the count.
                    startIconRes = if (validated) R.drawable.patron_meal_eq_icon else
                        if (isApplied)
                            R.drawable.patron_meal_eq_icon_active else R.drawable.patron_meal_eq_icon_disabled
                    endIconRes = if (validated) R.drawable.patron_ic_chevron else
                        R.drawable.patron_text_input_error_icon

                    // Uses the same order as the icon: validated gives neutralSix, otherwise
                    // applied gives primary, otherwise neutralFive.
                    val textColorRes = if (validated) {
                        R.color.neutralSix
                    } else if (isApplied) {
                        R.color.primary
                    } else {
                        R.color.neutralFive
                    }
                    controller.handleStateFor(
                            MealEquivalencyCardState(
                                primaryInfo = if (isApplied) "$numberOfMealSwipes ${
                                    stringResolver.getFormattedString(
                                        R.string.meals_applied,
                                        if (numberOfMealSwipes == 1) stringResolver.getString(
                                            R.string.label_meal_singular
                                        ) else stringResolver.getString(R.string.label_meal_plural)
                                    )}" else "$displayString ${ht.data?.name}",
                                secondaryInfo = if (!validated) stringResolver.getString(R.string.email_verification_required) else null,
                                tertiaryInfo = if (isApplied) CurrencyFormatter.formatPrice(
                                    cart?.mealSwipeTotal
                                        ?: 0.0, Locale.getDefault()
                                ) else null,
                                startIconRes = startIconRes,
                                endIconRes = endIconRes,
                                textColorRes = textColorRes,
                                shouldShowChevronIcon = validated,
                                action = ::onClick
                            )
                    )
                }
                // Set after either branch, so an empty cart still counts as enabled.
                localStorage.setMealEquivalencyEnabled(true)
            }
            Status.ERROR -> {
                // Errors that are not ApiException are only logged and leave the current card
                // unchanged.
                if (ht.error is ApiException) {
                    controller.handleStateFor(emptyCartCard)
                } else {
                    Logger.tag(this::class.java.simpleName).logMessage(ht.error.toString())
                }
                localStorage.setMealEquivalencyEnabled(false)
            }
            Status.LOADING -> controller.handleStateFor(emptyCartCard)
        }
    }

    /**
     * Passed as the card action, and only for a non-empty cart.
     */
    fun onClick() {
        basketDetailFragmentView.openMealEquivalency()
    }

    private val mealPlanTenderObserver =
        Observer<Resource<io.ralrinia.compasswidget.responses.dh2.mealPlans.Tender>> { ht ->
        when (ht.status) {
            Status.SUCCESS -> {
                // Missing data or a missing status counts as not validated.
                validated = ht.data?.`is`()?.validated ?: false
                localStorage.setMealEquivalencyEnabled(true)
                basketDetailFragmentView.setMealPlanValidated(validated)
                // Started only after validated is set, so the brand card reflects it.
                model.getBrandTender(currentBrandId).observe(lifecycleOwner, tenderObserver)
            }
            Status.ERROR -> {
                if (ht.error is ApiException) {
                    // A null state goes to the controller for API errors; other errors change
                    // neither the card nor the log.
                    controller.handleStateFor(null)
                    Logger.tag(this::class.simpleName).logError(ht.error)
                }
                localStorage.setMealEquivalencyEnabled(false)
            }
            else -> {}
        }
    }

    /**
     * Runs on each resume, so both results are requested again every time the screen returns.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        if (tender != null) {
            model.getMealPlanTender().observe(lifecycleOwner, mealPlanTenderObserver)
        } else {
            localStorage.setMealEquivalencyEnabled(false)
        }
    }

    /**
     * Registers with the owner's lifecycle so that onResume is called; without this nothing is
     * ever observed.
     */
    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }
}
