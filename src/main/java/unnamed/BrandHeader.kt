package unnamed

import io.ralrinia.compasswidget.responses.dh2.MainBrand.Fee

/** The menu screen's brand header: name, image, description, service hours and fees. */
data class BrandHeader(
    val name: String,
    val imageUrl: String,
    val locationDescription: String,
    val serviceHours: String,
    val serviceHoursContentDescription: String,
    val serviceFee: Fee,
    val deliveryFee: Fee,
    val isDeliveryAvailable: Boolean
)
