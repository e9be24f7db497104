/*
 * Checks the sign-up rules at two levels: the AccountValidation checks that turn a field's text
 * into an error code, and SignUpViewModel, which applies them as focus moves and text is set and
 * publishes per-field states that the tests read back through each getter's value. Each test
 * builds its own model, so no state carries over between tests.
 */
package io.ralrinia.ca.base.patron.signup

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AccountValidation
import unnamed.EmailViewState
import unnamed.SignUpViewModel

/** The rules the sign-up and sign-in forms rest on. */
@RunWith(RobolectricTestRunner::class)
class SignUpRulesTest {

    @Test
    fun emailRules() {
        // Empty text, spaces-only text and null all count as missing rather than malformed.
        assertEquals(EmailViewState.REQUIRED, AccountValidation.emailErrorCode(""))
        assertEquals(EmailViewState.REQUIRED, AccountValidation.emailErrorCode("   "))
        assertEquals(EmailViewState.REQUIRED, AccountValidation.emailErrorCode(null))
        for (bad in listOf("ann", "ann@", "@example.com", "ann@example", "ann example@x.com")) {
            // Passing bad as the message names the failing address in the report.
            assertEquals(bad, EmailViewState.INVALID_FORMAT, AccountValidation.emailErrorCode(bad))
        }
        // Surrounding spaces are accepted, and plus tags and multi-part domains pass.
        assertEquals(EmailViewState.CLEAR, AccountValidation.emailErrorCode(" ann.lee+food@example.co.uk "))
    }

    @Test
    fun passwordRulesReportTheFirstUnmetOne() {
        // Each password breaks one rule, and the expected code names that rule: 1 too short (4
        // characters), 2 no uppercase, 3 no lowercase, 4 no digit, 5 no symbol, 6 a space, 7 too
        // long. 8 plus 57 is 65 characters, one over the limit, while 8 plus 56 is exactly 64 and
        // passes.
        val cases = mapOf(
            "" to 0,
            "Ab1!" to 1,
            "secret1!" to 2,
            "SECRET1!" to 3,
            "Secret!!" to 4,
            "Secret12" to 5,
            "Secret 1!" to 6,
            "Secret1!" + "x".repeat(57) to 7,
            "Secret1!" to AccountValidation.PASSWORD_OK,
            "Secret1!" + "x".repeat(56) to AccountValidation.PASSWORD_OK
        )
        for ((password, code) in cases) {
            assertEquals(password, code, AccountValidation.passwordErrorCode(password))
        }
    }

    @Test
    fun namesAreRequired() {
        assertFalse(AccountValidation.isNameValid(" "))
        assertTrue(AccountValidation.isNameValid("Ann"))
    }

    @Test
    fun fieldStatesFollowFocus() {
        val model = SignUpViewModel()
        // Focus on an empty email shows nothing; leaving it shows "required" as an error.
        model.onEmailFocusChanged(true)
        assertFalse(model.getEmailAddressViewState().value!!.hasError())
        model.onEmailFocusChanged(false)
        model.getEmailAddressViewState().value!!.let {
            assertTrue(it.hasError())
            assertEquals(EmailViewState.REQUIRED, it.getErrorCode())
            assertFalse(it.isHelperTextMode())
        }
        // While typing in the password field the unmet rule is helper text; a good one clears it.
        model.onPasswordFocusChanged(true)
        // The lowercase s breaks only the uppercase rule, so the code is 2.
        model.setPassword("secret1!")
        model.getPasswordViewState().value!!.let {
            assertEquals(2, it.getErrorCode())
            assertTrue(it.isHelperTextMode())
        }
        model.setPassword("Secret1!")
        assertFalse(model.getPasswordViewState().value!!.hasError())
        // Names: -1 when left empty, 0 once filled in.
        model.onFirstNameFocusLost(true)
        assertEquals(-1, model.getFirstNameErrorState().value)
        model.setFirstName("Ann")
        assertEquals(0, model.getFirstNameErrorState().value)
    }

    @Test
    fun invalidFormIsNotSent() {
        val model = SignUpViewModel()
        model.setFirstName("Ann")
        model.setEmail("ann@example.com")
        model.setPassword("Secret1!")
        // The last name is never set, so signUp must stop at validation: the last-name state turns
        // to -1, the button stays enabled and no success value is posted.
        model.signUp()
        assertEquals(-1, model.getLastNameErrorState().value)
        assertEquals(true, model.getButtonIsEnabled().value)
        assertEquals(null, model.getSignUpSuccess().value)
    }
}
