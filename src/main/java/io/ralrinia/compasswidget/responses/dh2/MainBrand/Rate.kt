/*
 * Pairs an optional integer amount with an optional hours string.
 */
package io.ralrinia.compasswidget.responses.dh2.MainBrand

import java.io.Serializable

data class Rate(
   var amount: Int? = null,
   var hours: String? = null
): Serializable
