/*
 * Relays a header model's LiveData to the view layer. Header state values are reposted unchanged
 * on this presenter's own headerState. Each brand name becomes a non-loading HeaderViewState sent
 * to the controller. Observation starts on resume, and the model is disposed on ON_DESTROY.
 */
package io.ralrinia.ca.base.patron.details

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import unnamed.BrandLocationController
import unnamed.HeaderPresenter
import unnamed.HeaderModel
import unnamed.HeaderViewState

class BrandAndLocationHeaderPresenter(
    val lifecycleOwner: LifecycleOwner,
    private val brandLocationController: BrandLocationController,
    val model: HeaderModel
) : HeaderPresenter {

    override val headerState: MutableLiveData<Int> = MutableLiveData()

    private val headerStateObserver = object : Observer<Int?> {
        override fun onChanged(state: Int?) {
            headerState.postValue(state)
        }

    }

    private val brandNameObserver = Observer<String>{
        brandName ->
            val viewState = HeaderViewState(
                brandName = brandName,
                isLoading = false
            )
            brandLocationController.setViewState(viewState)
    }

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        model.dispose()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {

        // Both observers are fixed instances, so later resumes with the same owner add no second
        // registrations.
        model.headerState.observe(lifecycleOwner, headerStateObserver)

        model.brandName.observe(lifecycleOwner, brandNameObserver)
    }

}
