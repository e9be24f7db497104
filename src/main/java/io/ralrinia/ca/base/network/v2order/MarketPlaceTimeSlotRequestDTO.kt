/*
 * Wraps a non-null list of Station values and implements java.io.Serializable.
 */
package io.ralrinia.ca.base.network.v2order

import java.io.Serializable

data class MarketPlaceTimeSlotRequestDTO(
    val stations: List<Station>
) : Serializable
