/*
 * Enables the button on input and checks numbers before saving.
 */
package unnamed

interface AddContactNumberPresenter {
    fun onContactNumberChanged(hasText: Boolean)
    fun submitContactNumber(contactNumber: String)
}
