package io.ralrinia.ca.base.network.v2order

/**
 * Amount is nullable, so a coupon may arrive without a deduction value.
 */
data class CouponDTO(

  /** The unique id for the coupon or gift card  */
  val code: String?,

  /** The amount to be deducted  */
  val amount: Double?,

  /** The coupon or gift card brand name  */
  val name: String?
                    )
