/*
 * Settings screen whose single switch shows and changes whether biometric login is enabled. On
 * each resume it rebuilds the wrapper, sets the switch to match the wrapper's state and attaches a
 * CheckedChangeListener that turns later toggles into enabling or disabling.
 */
package io.ralrinia.ca.base.fragment.accountsettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import butterknife.BindView
import com.compass_canada.boost.R
import unnamed.BiometricWrapper
import unnamed.FingerprintHelper

class BiometricSettingsFragment : Fragment() {

    @BindView(R.id.biometric_settings_enable_switch)
    lateinit var biometricSwitch: SwitchCompat

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_biometric_settings, container, false)
        // The field is assigned here by lookup, since nothing in this fragment binds the annotated
        // field.
        biometricSwitch = view.findViewById(R.id.biometric_settings_enable_switch)
        return view
    }

    override fun onResume() {
        super.onResume()
        context?.let {
            val wrapper = BiometricWrapper(this, FingerprintHelper(it))
            // Clears the listener before setting isChecked, so syncing the stored state does not
            // count as a toggle that would open the login dialog or disable biometrics.
            biometricSwitch.setOnCheckedChangeListener(null)
            biometricSwitch.isChecked = wrapper.isEnabled()
            biometricSwitch.setOnCheckedChangeListener(CheckedChangeListener(it, wrapper, this))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
