/*
 * Loads the user's payment options and builds the check-in success screen. refresh builds a
 * request from the cached config and user, fetches the meal plans and cards, fills in the tender
 * list when the server leaves it out, and publishes the result as a Resource. saveCardNumber
 * records the key of the chosen payment. onCheckIn stores the check-in result and matches that key
 * against the loaded tenders and cards to build the success state. So a successful refresh and
 * saveCardNumber must come before onCheckIn for the payment to appear on the success screen.
 */
package io.ralrinia.ca.base.patron.self.checkout

import android.content.Context
import com.google.gson.JsonObject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand
import io.ralrinia.compasswidget.responses.dh2.exact.cardList.CardResponseList
import io.ralrinia.compasswidget.responses.dh2.frictionless.CheckInDTO
import io.ralrinia.compasswidget.responses.dh2.mealPlans.MealPlanWithPaymentCard
import io.reactivex.disposables.CompositeDisposable
import unnamed.ApiCallback
import unnamed.ApiClient
import unnamed.CacheManager
import unnamed.PaymentModel
import unnamed.Resource
import unnamed.SuccessModel

/**
 * The self checkout's payment and outcome: the user's meal plan tenders and saved cards, the one
 * chosen to pay with, and — once checked in — what the success screen shows.
 */
class SelfCheckoutViewModel(context: Context) : ViewModel(), PaymentModel, SuccessModel {

    private val cacheManager = CacheManager.getInstance(context)
    private val disposables = CompositeDisposable()
    private val payment = MutableLiveData<Resource<MealPlanWithPaymentCard>>()
    private val checkIn = MutableLiveData<CheckInDTO>()
    private val success = MutableLiveData<SuccessModel.SuccessState>()
    /**
     * Matched against tender ids and against card tokens alike in onCheckIn.
     */
    private var chosenPayment: String? = null

    override val state: LiveData<Resource<MealPlanWithPaymentCard>> get() = payment

    override val result: LiveData<CheckInDTO> get() = checkIn

    override val successState: LiveData<SuccessModel.SuccessState> get() = success

    override fun refresh() {
        payment.value = Resource.loading()
        val body = JsonObject().apply {
            // Only the first meal plan's id is sent; Gson adds a JSON null for any of these three
            // values that is missing.
            addProperty("mealplan", cacheManager.publicConfig?.mealplan?.firstOrNull()?.id)
            addProperty("freedompay", cacheManager.paymentConfig?.payment?.freedompay?.id)
            addProperty("user", cacheManager.user?.id)
        }
        disposables.add(ApiClient.getInstance().getPaymentCards(body, object : ApiCallback<MealPlanWithPaymentCard> {
            override fun onSuccess(result: MealPlanWithPaymentCard) {
                // Makes sure the card list exists, storing a new empty one back on the result, so
                // later readers never find it null.
                val cards = result.exactCardResponseList ?: CardResponseList().also { result.exactCardResponseList = it }
                if (cards.mealPlanTenderList == null) {
                    // Only when the server sent no tender list: it is derived from the meal plan
                    // tenders, keeping those whose validated flag is true and dropping false or
                    // null. It stays null when there are no meal plan details.
                    cards.mealPlanTenderList = result.mealPlanDetails?.tenders?.filter { it.`is`()?.validated == true }
                }
                payment.value = Resource.success(result)
            }

            override fun onError(error: Throwable) {
                payment.value = Resource.error(error)
            }
        }))
    }

    override fun saveCardNumber(encryptedValue: String?) {
        chosenPayment = encryptedValue
    }

    override fun onCheckIn(brand: Brand, checkIn: CheckInDTO) {
        val data = payment.value?.data
        // Searches all meal plan tenders, not the filtered list, and all card tokens; where
        // nothing matches, that part of the success state is null.
        val tender = data?.mealPlanDetails?.tenders?.firstOrNull { it.id == chosenPayment }
        val card = data?.exactCardResponseList?.paymentMethods?.firstOrNull { it.token == chosenPayment }
        this.checkIn.value = checkIn
        // The name shown is the cached user's first name, and the location is the brand's name.
        success.value = SuccessModel.SuccessState(
            name = cacheManager.user?.name?.first,
            mealPlan = tender?.name,
            location = brand.name,
            cardNumber = card?.last4
        )
    }

    override fun onCleared() {
        disposables.clear()
    }
}
