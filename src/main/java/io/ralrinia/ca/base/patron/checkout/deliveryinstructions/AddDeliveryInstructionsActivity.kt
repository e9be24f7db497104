/*
 * Lets a patron type delivery instructions. The field starts with the instructions stored on the
 * app component. Each edit tells the presenter whether the trimmed text is non-empty, and the
 * presenter switches the enter button through setEnterButtonEnabled. Pressing the button passes
 * the trimmed text to the presenter to save. Back navigation from the toolbar or the system opens
 * an exit confirmation dialog instead of closing the screen.
 */
package io.ralrinia.ca.base.patron.checkout.deliveryinstructions

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import com.compass_canada.boost.R
import io.ralrinia.ca.base.application.MainApplication
import unnamed.AddDeliveryInstructionsPresenter
import unnamed.AddDeliveryInstructionsPresenterImpl
import unnamed.AddDeliveryInstructionsView
import unnamed.CartSession
import unnamed.ExitConfirmationDialog
import unnamed.PatronActivityAddDeliveryInstructionsBinding
import unnamed.BaseActivity as PatronBaseActivity
import unnamed.SimpleTextWatcher

/**
 * Represents the Add Delivery Instructions Activity.
 */
class AddDeliveryInstructionsActivity : PatronBaseActivity(), AddDeliveryInstructionsView {

    // Private properties
    private lateinit var binding: PatronActivityAddDeliveryInstructionsBinding
    /**
     * Has no initializer, so Kotlin requires the init block to assign it. That happens when the
     * activity object is constructed, before onCreate wires the listeners that call it.
     */
    private var presenter: AddDeliveryInstructionsPresenter

    // Override methods
    /**
     * Override
     * Inflate the activity.
     * @param savedInstanceState Bundle?
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PatronActivityAddDeliveryInstructionsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.apply {
            applyStyle()
            // Set accessibility on the back button
            navigationContentDescription = getString(R.string.label_back)
            setNavigationOnClickListener { onBackPressed() }
        }

        binding.textInputEditTextDeliveryInstructions.apply {
            addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    // A null Editable returns early and changes nothing. Text that is only
                    // whitespace counts as empty, so "   " keeps the button disabled.
                    val isInstructionsBlank = s?.trim()?.let { it.isEmpty() } ?: return
                    presenter.updateButtonState(isInstructionsBlank.not())
                    binding.textInputLayoutDeliveryInstructions.apply {
                        setCounterTextColor(
                            when (s.length) {
                                AddDeliveryInstructionsPresenterImpl.MAX_LENGTH -> ColorStateList.valueOf(ContextCompat.getColor(this@AddDeliveryInstructionsActivity, R.color.errorOne))
                                else -> ColorStateList.valueOf(ContextCompat.getColor(this@AddDeliveryInstructionsActivity, R.color.neutralFive))
                            }
                        )
                    }
                }
            })
            inputType = InputType.TYPE_CLASS_TEXT
            // Single-line mode with three lines and no horizontal scrolling shows long text
            // wrapped over three rows, while the keyboard offers Done instead of a newline.
            setSingleLine(true)
            setLines(3)
            setHorizontallyScrolling(false)
            imeOptions = EditorInfo.IME_ACTION_DONE
            val instructionsToSet: String = getSavedDeliveryInstructions()
            // This runs after the watcher is attached, so loading saved text also runs
            // afterTextChanged and sets the starting button state and counter color.
            setText(instructionsToSet)
        }

        binding.buttonEnterDeliveryInstructions.setOnClickListener {
            val deliveryInstructionsString = binding.textInputEditTextDeliveryInstructions.text.toString().trim()
            presenter.saveDeliveryInstructions(deliveryInstructionsString)
        }
    }

    /**
     * Override
     * Show the Exit Confirmation Dialog on back button pressed
     */
    override fun onBackPressed() {
        ExitConfirmationDialog(this).show()
    }

    /**
     * Override
     * Enable or disable the enter delivery instructions button.
     * @param isEnabled Boolean
     */
    override fun setEnterButtonEnabled(isEnabled: Boolean) {
        binding.buttonEnterDeliveryInstructions.isEnabled = isEnabled
    }

    /**
     * Override
     * Show exit confirmation dialogue.
     */
    override fun showExitConfirmation() {
        // Goes through onBackPressed so that presenter-driven exits and back presses show the same
        // dialog.
        onBackPressed()
    }

    /**
     * Get the user's saved delivery instructions, or an empty string if none are saved.
     * @return String
     */
    private fun getSavedDeliveryInstructions(): String {
        // A null stored value becomes an empty string, so setText always receives a String.
        return if (MainApplication.getAppComponent().usersDeliveryInstructions != null) {
            MainApplication.getAppComponent().usersDeliveryInstructions
        } else {
            ""
        }
    }

    // Init block
    init {
        val session = MainApplication.getAppComponent()
        presenter = AddDeliveryInstructionsPresenterImpl(this, session)
    }
}
