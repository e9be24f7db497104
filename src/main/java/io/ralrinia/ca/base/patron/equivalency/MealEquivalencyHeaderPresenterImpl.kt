/*
 * Turns the model's tender selection into the header's view state. Once the owner resumes, each
 * emitted resource that carries data goes to the controller as a tender name, a formatted
 * allotment and fixed title and description strings. Resources without data produce no update.
 */
package io.ralrinia.ca.base.patron.equivalency

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.compass_canada.boost.R
import java.util.Locale
import unnamed.MealEquivalencyHeaderController
import unnamed.MealEquivalencyHeaderViewState
import unnamed.MealEquivalencyModel
import unnamed.Resource
import io.ralrinia.compasswidget.utils.CurrencyFormatter.format as formatCurrency

class MealEquivalencyHeaderPresenterImpl(
    private val controller: MealEquivalencyHeaderController,
    private val model: MealEquivalencyModel,
    private val lifecycleOwner: LifecycleOwner
) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Each resume calls observe again with the same observer and owner, and LiveData does not
        // register that pair twice.
        model.tenderState().observe(lifecycleOwner, stateObserver)
    }

    private val stateObserver = Observer<Resource<MealEquivalencyModel.TenderSelection>> { holder ->
        holder?.data?.let { state ->
            controller.handleHeaderViewState(
                MealEquivalencyHeaderViewState(
                    mealTender = state.tender?.name.orEmpty(),
                    allotmentCount = formatCurrency(
                        state.allotmentCents.toDouble().div(100),
                        Locale.getDefault()
                    ),
                    allotmentTitleRes = R.string.title_meal_swipe_page,
                    allotmentDescriptionRes = R.string.description_meal_swipe_page
                )
            )
        }
    }

    init {
        // Registered last so the observer exists before any lifecycle callback runs.
        lifecycleOwner.lifecycle.addObserver(this)
    }
}
