package io.ralrinia.ca.base.network.v2order

/**
 * Both fields are nullable, so card details may be partially absent.
 */
data class CreditCardDTO(

  /** The credit card payment type  */
  val card_type: String?,

  /** The last 4 digits of the credit card  */
  val last4: String?
                      )
