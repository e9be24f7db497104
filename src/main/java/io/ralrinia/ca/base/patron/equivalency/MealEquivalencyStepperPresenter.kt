/*
 * Drives a two-button stepper from the model's tender selection through two streams derived from
 * the same source. stateData builds a summary that only gates the click actions. mappedState
 * builds the stepper's icons, labels, enabled flags and count text, which reach the controller on
 * success. Both streams are observed from onResume, after the click listeners are installed. The
 * button actions call decrement or increment on the model, and its new selection flows back
 * through both streams.
 */
package io.ralrinia.ca.base.patron.equivalency

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.map
import com.compass_canada.boost.R
import io.ralrinia.compasswidget.responses.dh2.MainBrand.Tender
import unnamed.MealEquivalencyModel
import unnamed.MealEquivalencyStepperController
import unnamed.Resource
import unnamed.ResourceStatus
import unnamed.StepperActionText
import unnamed.StepperState
import unnamed.StringResolver
import unnamed.mapData

class MealEquivalencyStepperPresenter(
    private val lifecycleOwner: LifecycleOwner,
    private val model: MealEquivalencyModel,
    private val controller: MealEquivalencyStepperController,
    private val stringResolver: StringResolver
) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        controller.setLeftButtonClickListener(leftClickAction)
        controller.setRightButtonClickListener(rightClickAction)
        stateData.observe(lifecycleOwner, Observer<MealEquivalencyModel.TenderSummary> {
            // Empty observer keeps stateData active, so the click actions can read its value.
        })
        mappedState.observe(lifecycleOwner, stateObserver)
    }

    /**
     * Only selectedCount comes from the mapped emission; the other fields read
     * model.tenderState().value at mapping time. Missing data gives empty strings and zero
     * amounts.
     */
    private val stateData: LiveData<MealEquivalencyModel.TenderSummary> = model.tenderState().map {
        MealEquivalencyModel.TenderSummary(
            mealTender = model.tenderState().value?.data?.tender?.name.orEmpty(),
            tenderNumber = model.tenderState().value?.data?.tender?.tender_number.orEmpty(),
            tenderType = model.tenderState().value?.data?.tender?.type.orEmpty(),
            selectedCount = it?.data?.count ?: 0,
            allotmentCount = model.tenderState().value?.data?.allotmentCents ?: 0,
            swipeItemStatus = model.tenderState().value?.data?.swipeItemStatus.orEmpty()
        )
    }

    private val mappedState: LiveData<Resource<StateAndTender>> = model.tenderState().map { holder: Resource<MealEquivalencyModel.TenderSelection> ->
        holder.mapData {
            var state = StateAndTender()
            // The status decides the content: only SUCCESS fills in the default StateAndTender,
            // while ERROR and LOADING return it unchanged.
            state = when (holder.status) {
                ResourceStatus.SUCCESS -> {
                    // A SUCCESS resource is taken to carry data, and a null here throws.
                    val selection = holder.data!!
                    val tender = selection.tender
                    val mealTenderName = tender?.name.orEmpty()
                    // Each description string is formatted with the tender name, which is empty
                    // when no tender is set.
                    val leftActionText = StepperActionText(
                        stringResolver.getFormattedString(
                            R.string.description_decrease_arg,
                            mealTenderName
                        ),
                        badgeEnabled = true,
                        leftActionText = stringResolver.getString(R.string.label_decrease)
                    )
                    val rightActionText = StepperActionText(
                        stringResolver.getFormattedString(
                            R.string.description_increase_arg,
                            mealTenderName
                        ),
                        badgeEnabled = true,
                        leftActionText = stringResolver.getString(R.string.label_increase)
                    )
                    // The icon and actionEnabled follow the same flag, so a side that cannot move
                    // shows the disabled drawable and is marked disabled.
                    val leftIcon = if (selection.canDecrease) {
                        R.drawable.patron_ic_subtract
                    } else {
                        R.drawable.patron_ic_subtract_disabled
                    }
                    val rightIcon = if (selection.canIncrease) {
                        R.drawable.patron_ic_add
                    } else {
                        R.drawable.patron_ic_add_disabled
                    }
                    // Copies from a default StepperState, so fields not set here keep their
                    // defaults; the label is the count as text, so 2 becomes "2".
                    val stepperState = state.state.copy(
                        leftAction = state.state.leftAction.copy(
                            actionImageResource = leftIcon,
                            actionText = leftActionText,
                            actionEnabled = selection.canDecrease
                        ),
                        rightAction = state.state.rightAction.copy(
                            actionImageResource = rightIcon,
                            actionText = rightActionText,
                            actionEnabled = selection.canIncrease
                        ),
                        textLabel = selection.count.toString()
                    )
                    state.copy(state = stepperState, tender = selection.tender)
                }
                ResourceStatus.ERROR, ResourceStatus.LOADING -> state
            }

            state
        }
    }

    private val stateObserver = Observer<Resource<StateAndTender>> { holder ->
        when (holder.status) {
            // Only SUCCESS reaches the controller, so error and loading emissions leave it with
            // whatever state it last received.
            ResourceStatus.SUCCESS -> controller.handleStateFor(holder.data?.state!!)
            else -> {
            }
        }
    }

    /**
     * The StepperState argument is not used. A tap reaches the model only once stateData holds a
     * value, which the empty observer in onResume makes possible after the first emission.
     */
    private val leftClickAction: (StepperState) -> Unit = {
        stateData.value?.let { model.decrement() }
    }
    private val rightClickAction: (StepperState) -> Unit = {
        stateData.value?.let { model.increment() }
    }

    init {
        // Registered last so all observers and actions exist before any lifecycle callback runs.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * Pairs the stepper state with the selected tender; the observer forwards only the state.
     */
    private data class StateAndTender(
        val state: StepperState = StepperState(),
        val tender: Tender? = null
    )
}
