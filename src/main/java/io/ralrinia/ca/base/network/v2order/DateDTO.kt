package io.ralrinia.ca.base.network.v2order

/**
 * Timestamps are kept as raw strings and are never parsed here.
 */
data class DateDTO(

  /** The order creation time  */
  val created: String?,

  /** The last time the order request was modified  */
  val modified: String?,

  /** The original order time requested  */
  val ordered: String?
                )
