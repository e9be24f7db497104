package unnamed

import io.ralrinia.compasswidget.responses.dh2.MainBrand.Brand

/** One brand card: name, location text, logo, and the status of the selected service. */
data class BrandCardViewState(
    val id: String,
    val name: String,
    val description: String,
    val logo: String?,
    val status: String,
    val brand: Brand
)
