/*
 * Reacts to the settings switch: turning it on shows BiometricEnableLoginFragment as a dialog from
 * the hosting activity, and turning it off disables biometrics through the wrapper.
 */
package io.ralrinia.ca.base.fragment.accountsettings

import android.content.Context
import android.widget.CompoundButton
import unnamed.BiometricWrapper
import io.ralrinia.compasswidget.utils.ToastUtils as Toaster

class CheckedChangeListener(
        private val context: Context,
        private val wrapper: BiometricWrapper,
        private val fragment: BiometricSettingsFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            // Without an attached activity the dialog is skipped, but the toast still shows.
            fragment.activity?.supportFragmentManager?.let { fm ->
                fm.beginTransaction()
                val enableLoginFragment = BiometricEnableLoginFragment()
                enableLoginFragment.show(fm, "TAG")
            }
            Toaster.show("Is Checked")
        } else {
            wrapper.disable()
        }
    }
}
