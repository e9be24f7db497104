package io.ralrinia.ca.base.network.v2order

/**
 * Amount and unit are each nullable, so an amount may come without a unit.
 */
data class CaloriesDTO(

  /** The amount of calories for the entire order  */
  val amount: Double?,

  /** The unit of measure for the amount  */
  val unit: String?
                      )
