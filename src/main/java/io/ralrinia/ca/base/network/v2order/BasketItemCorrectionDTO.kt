package io.ralrinia.ca.base.network.v2order

/**
 * Represents a correction that was previously applied to a basket item.
 */
data class BasketItemCorrectionDTO(

  /** A summary of the field that was updated  */
  val type: String?,

  /** The note that was given when the field was updated  */
  val reason: String?,

  /** The previous value of the item. */
  val item: ItemNodeDTO?
       )
