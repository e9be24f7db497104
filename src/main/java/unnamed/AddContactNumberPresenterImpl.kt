package unnamed

/**
 * Checks and keeps checkout's contact number: a phone number of 7 to 15 digits (spaces, dashes,
 * dots, brackets and a leading + allowed). A valid number is saved and the screen closes; an
 * invalid one keeps the button off.
 */
class AddContactNumberPresenterImpl(
    private val view: AddContactNumberView,
    private val preferencesStore: PreferencesStore
) : AddContactNumberPresenter {

    override fun onContactNumberChanged(hasText: Boolean) {
        view.setNextButtonEnabled(hasText)
    }

    override fun submitContactNumber(contactNumber: String) {
        if (!isValid(contactNumber)) {
            view.setNextButtonEnabled(false)
            return
        }
        preferencesStore.setContactNumber(contactNumber)
        view.closeScreen()
    }

    companion object {
        private val ALLOWED = Regex("^\\+?[0-9 ().-]+$")

        @JvmStatic
        fun isValid(contactNumber: String): Boolean {
            val number = contactNumber.trim()
            if (!ALLOWED.matches(number)) return false
            val digits = number.count { it.isDigit() }
            return digits in 7..15
        }
    }
}
