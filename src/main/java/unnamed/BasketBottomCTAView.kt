package unnamed

/**
 * The basket's bottom bar (units, total and the checkout button). The bottom CTA presenter's
 * model is bound as a [BasketViewState]; its action opens checkout.
 */
interface BasketBottomCTAView : BasketBottomController, NavigationController {

    fun bindViewState(viewState: BasketViewState)

    fun showCheckout()

    override fun setBottomCta(model: BottomCtaModel) =
        bindViewState(BasketViewState(itemsText = model.countText, priceText = model.value, checkoutAction = model.cta))

    override fun openCart() = showCheckout()
}
