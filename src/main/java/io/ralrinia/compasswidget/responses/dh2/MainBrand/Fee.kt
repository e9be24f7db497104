package io.ralrinia.compasswidget.responses.dh2.MainBrand

import java.io.Serializable

/**
 * A brand's delivery or service fee as configured for it (an amount).
 */
data class Fee(
    var value: Double = 0.0,
) : Serializable
