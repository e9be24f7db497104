/*
 * Holds one transaction record as an immutable data class; only requestID is non-null, so every
 * other field may be absent.
 */
package io.ralrinia.ca.base.network.v2order

/**
 * Being a data class, equality, hashCode and copy cover all sixteen constructor fields, including
 * the nested creditCard.
 */
data class TransactionDTO(val decision:String?, val requestID:String, val futuretest1898575255:String?, val merchantReferenceCode:String?, val reasonCode:String?, val amount:Double?, val requestDateTime:String?, val status:String?, val success:Boolean?, val balence:String?, val name:String?,val createdAt: String?, val creditCard : TransactionCreditCardDTO?,val currencyIsoCode : String?
                    ,val id:String?,val merchantAccountId:String?)
