package unnamed

import android.view.View
import com.compass_canada.boost.R
import io.ralrinia.ca.base.patron.views.epoxy.brands.ServiceSelector
import unnamed.BrandsContract.ServiceOption

/** The pickup/delivery tabs in the home list (the list keeps this row at the top as it scrolls). */
class ServiceSelectorModel_ : HomeCardModel<ServiceSelectorViewState>() {

    private var serviceSelected: (ServiceOption) -> Unit = {}

    fun viewState(viewState: ServiceSelectorViewState): ServiceSelectorModel_ = apply { state = viewState }

    fun onServiceSelected(listener: (ServiceOption) -> Unit): ServiceSelectorModel_ = apply { serviceSelected = listener }

    override fun getDefaultLayout(): Int = R.layout.patron_home_service_selector

    override fun bindState(view: View, state: ServiceSelectorViewState) {
        val selector = view as ServiceSelector
        selector.setOnServiceSelectedListener(serviceSelected)
        selector.updateTabs(state)
    }
}
