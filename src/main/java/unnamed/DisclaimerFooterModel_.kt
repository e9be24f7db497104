package unnamed

/** The home list's disclaimer footer: the shared footer model with the builder-style setter. */
class DisclaimerFooterModel_ : DisclaimerFooterModel() {
    fun viewState(viewState: DisclaimerViewState): DisclaimerFooterModel_ = apply { setViewState(viewState) }
}
