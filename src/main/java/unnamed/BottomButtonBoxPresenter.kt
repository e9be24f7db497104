package unnamed

/** The bottom box's apply button. */
interface BottomButtonBoxPresenter {
    fun onButtonClicked()
}
