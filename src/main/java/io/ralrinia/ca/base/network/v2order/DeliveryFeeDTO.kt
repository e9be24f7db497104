package io.ralrinia.ca.base.network.v2order

/**
 * The only field is a nullable amount, which stays null when no fee is given.
 */
data class DeliveryFeeDTO(

  /** The amount to be charged for delivery  */
  val amount: Double?

                         )
