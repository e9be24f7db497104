/*
 * While a code is validated, apply is disabled; on either outcome the loading is hidden.
 */
package unnamed

/** The promo code screen. */
interface PromoCodeView {
    fun setApplyButtonEnabled(enable: Boolean)
    fun showValidatingProgress()
    fun hideLoading()
    fun showInvalidPromoCodeError()
    fun resetInputError()
    fun finishWithResult()
}
