/*
 * Keeps a checkout contact number and promo code in a private preferences file opened from the
 * application context, so no activity is held.
 */
package unnamed

import android.content.Context

/** [PreferencesStore] in the app's SharedPreferences. */
class SharedPreferencesStore(context: Context) : PreferencesStore {

    private val prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    override fun getContactNumber(): String? = prefs.getString(CONTACT_NUMBER, null)

    override fun setContactNumber(contactNumber: String?) {
        // apply writes in the background, but reads see the new value at once. Putting null
        // removes the key, so the getter returns null again.
        prefs.edit().putString(CONTACT_NUMBER, contactNumber).apply()
    }

    override fun getPromoCode(): String? = prefs.getString(PROMO_CODE, null)

    override fun setPromoCode(code: String?) {
        prefs.edit().putString(PROMO_CODE, code).apply()
    }

    companion object {
        private const val PREFS = "checkout_preferences"
        private const val CONTACT_NUMBER = "contact_number"
        private const val PROMO_CODE = "promo_code"
    }
}
