package unnamed

import androidx.lifecycle.LiveData
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand
import io.ralrinia.compasswidget.responses.dh2.frictionless.CheckInDTO

/** The outcome of a self checkout check-in. */
interface SuccessModel {

    /** What the success screen shows: the user's name, the meal plan or card charged, the store. */
    data class SuccessState(
        val name: String?,
        val mealPlan: String?,
        val location: String?,
        val cardNumber: String?
    )

    /** The check-in, once it went through (null before). */
    val result: LiveData<CheckInDTO>

    val successState: LiveData<SuccessState>

    fun onCheckIn(brand: Brand, checkIn: CheckInDTO)
}
