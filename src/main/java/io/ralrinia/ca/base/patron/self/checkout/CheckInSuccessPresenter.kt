/*
 * Shows the check-in confirmation once the controller's lifecycle resumes, by observing the
 * success model's state. Each non-null state becomes a SuccessViewModel built from fixed string
 * resources plus the name, meal plans, location and card number carried by that state.
 */
package io.ralrinia.ca.base.patron.self.checkout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.compass_canada.boost.R
import unnamed.PresenterBase
import unnamed.SuccessController
import unnamed.SuccessModel
import unnamed.SuccessViewModel
import android.text.TextUtils

class CheckInSuccessPresenter(
    private val controller: SuccessController,
    private val model: SuccessModel
) : PresenterBase {

    private val successObserver = Observer<SuccessModel.SuccessState> {
        if (it != null) {
            val json = it.name
            val mealPlans = it.mealPlan
            val location = it.location
            // TextUtils.isEmpty is true for both null and an empty string, so the logo shows only
            // when the card number has characters.
            val showCardLogo = !TextUtils.isEmpty(it.cardNumber)
            val cardNumber = it.cardNumber

            val viewModel = SuccessViewModel(
                avenueResId = R.string.check_in_carry_out,
                headerResId = R.string.title_thanks_user,
                name = json,
                messageResId = R.string.message_avenue_c_check_in,
                avenueMessageResId = R.string.text_avenue_c,
                mealPlans = mealPlans,
                location = location,
                cardNumber = cardNumber,
                showCardLogo = showCardLogo
            )
            controller.showSuccess(viewModel)
        }
    }

    init {
        controller.lifecycle.addObserver(this)
    }

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Each resume calls observe again with the same owner and observer, which LiveData
        // ignores, so one subscription serves every resume.
        model.successState.observe(controller, successObserver)
    }
}
