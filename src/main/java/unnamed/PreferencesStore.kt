package unnamed

/** The checkout choices kept on the device: contact number and the promo code last applied. */
interface PreferencesStore {
    fun getContactNumber(): String?
    fun setContactNumber(contactNumber: String?)
    fun getPromoCode(): String?
    fun setPromoCode(code: String?)
}
