package io.ralrinia.ca.base.network.v2order

/**
 * This is a plain class, so equality compares identity and there is no copy or generated toString.
 */
class DetailsDTO(
  /** Returned customer's name */
  val name: String?,

  /** The location the order will be delivered to */
  val destination: String?,

  /** Returned order duration */
  val duration: String?,

  /** Order type of the received order */
  val order_type: String?,

  /** Returned customer's contact number */
  val contact_number: String?,

  /** Returned order id */
  val display_id: String?,

  /** Returned instructions */
  val instructions: String?
                )
