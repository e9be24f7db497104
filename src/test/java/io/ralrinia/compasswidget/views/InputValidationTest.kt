/*
 * Checks the InputRules patterns on their own, then through CompassInput, which shows in its
 * errorLayout the message of the first added rule that the current text fails. The last test
 * covers CompassInput's separate helpers for names, card numbers, CVVs, phones and password
 * confirmation.
 */
package io.ralrinia.compasswidget.views

import android.content.Context
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import com.compass_canada.boost.R
import io.ralrinia.compasswidget.utils.inputvalidation.InputRules
import io.ralrinia.compasswidget.views.input.CompassInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The input rules of the app's forms and how CompassInput applies them. */
@RunWith(RobolectricTestRunner::class)
class InputValidationTest {

    /**
     * Wrapping the application context in AppTheme builds the widgets under the app's theme rather
     * than the bare context's.
     */
    private val context: Context =
        ContextThemeWrapper(ApplicationProvider.getApplicationContext<Context>(), R.style.AppTheme)

    @Test
    fun inputRules() {
        assertFalse(InputRules.MandatoryField.isValid(""))
        // MandatoryField rejects only empty text. A lone space passes, unlike
        // AccountValidation.isNameValid, which rejects it.
        assertTrue(InputRules.MandatoryField.isValid(" "))
        assertTrue(InputRules.Email.isValid("ann.lee@example.com"))
        assertFalse(InputRules.Email.isValid("ann.lee@"))
        assertFalse(InputRules.Email.isValid("mail ann.lee@example.com"))
        // These password rules ask for 8 or more characters with upper and lower case and a digit
        // but no symbol. So they accept Abcdefg1, which AccountValidation's symbol rule refuses.
        assertTrue(InputRules.Password.isValid("Abcdefg1"))
        assertFalse(InputRules.Password.isValid("abcdefg1"))
        assertFalse(InputRules.Password.isValid("Abcdefgh"))
        assertFalse(InputRules.Password.isValid("Abcde1"))
        assertTrue(InputRules.PhoneNumber.isValid("(555) 123-4567"))
        // Seven digits are too few for a phone number here.
        assertFalse(InputRules.PhoneNumber.isValid("555-1234"))
    }

    @Test
    fun firstFailingRuleIsShownAndAPassClearsTheErrorSlot() {
        val input = CompassInput(context, null)
        input.addInputRule(InputRules.MandatoryField, "Required")
        input.addInputRule(InputRules.Email, "Not an email")

        input.setText("")
        // Rules are tried in the order they were added, so empty text reports Required, not the
        // email message.
        assertFalse(input.isValidOrShowError())
        assertEquals("Required", input.errorLayout.error.toString())

        input.setText("ann")
        assertFalse(input.isValidOrShowError())
        assertEquals("Not an email", input.errorLayout.error.toString())

        input.setText("ann@example.com")
        assertTrue(input.isValidOrShowError())
        assertNull(input.errorLayout.error)
        assertFalse(input.errorLayout.isErrorEnabled)
    }

    @Test
    fun fieldChecks() {
        val input = CompassInput(context, null)
        // True means the text has something besides letters: a space, digits, or only spaces.
        assertTrue(input.discardSpecialCharacter(context, "Anne Marie"))
        assertTrue(input.discardSpecialCharacter(context, "R2D2"))
        assertTrue(input.discardSpecialCharacter(context, "  "))
        assertFalse(input.discardSpecialCharacter(context, "Anne"))

        input.setText("4111 1111 111")
        // Eleven digits are too few. The sixteen-digit 4111 number is the common Visa test number.
        assertFalse(input.isCardValid(context))
        input.setText("4111 1111 1111 1111")
        assertTrue(input.isCardValid(context))

        input.setText("123")
        assertTrue(input.validateCvvLength("Visa"))
        // Three digits fit a Visa CVV but not an AmEx one, which takes four.
        assertFalse(input.validateCvvLength("AmEx"))

        assertTrue(CompassInput.isEmailValid("ann@example.ca"))
        assertFalse(CompassInput.isEmailValid("ann@example"))
        assertTrue(CompassInput.isValidPhone("5551234567"))
        // A leading 0 is refused, although this number has as many digits as the one that passes.
        assertFalse(CompassInput.isValidPhone("0123456789"))
        assertTrue(CompassInput.checkPassWordAndConfirmPassword("Abcdefg1", "Abcdefg1"))
        assertFalse(CompassInput.checkPassWordAndConfirmPassword("Abcdefg1", null))
    }
}
