package unnamed

import androidx.lifecycle.MutableLiveData

/** Checkout's header: the cart's brand (or marketplace) and location. */
class HeaderPresenterImpl(
    private val model: MarketplaceViewModel,
    private val controller: HeaderViewStateHandler
) : HeaderPresenter {

    override val headerState: MutableLiveData<Int> = MutableLiveData()

    override fun start() {
        model.headerViewState()?.let { controller.setViewState(it) }
    }
}
