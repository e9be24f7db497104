/*
 * Wraps optional Freedompay payment settings, which default to null.
 */
package io.ralrinia.compasswidget.responses.dh2.MainBrand

import java.io.Serializable

data class Payment(
   var freedompay: Freedompay? = null
) : Serializable
