/*
 * Receives brand card states and a listener for brand selection.
 */
package unnamed

interface BrandsView {
    fun handleBrandCardViewStates(list: List<BrandCardViewState>)
    fun setOnBrandSelectedListener(listener: (BrandCardViewState) -> Unit)
}
