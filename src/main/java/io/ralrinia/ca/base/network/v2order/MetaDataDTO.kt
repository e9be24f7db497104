/*
 * Groups transaction, loyalty and pickup-instruction data into one record with nullable fields.
 */
package io.ralrinia.ca.base.network.v2order

data class MetaDataDTO(val transaction: TransactionDTO?,
                       val loyalty: LoyaltyDTO?,
                       val pickup_instruction : LabelDTO?
)
