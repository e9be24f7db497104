package io.ralrinia.ca.base.patron.self.checkout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.compass_canada.boost.R

/**
 * Self checkout while NFC is off: how it works, a way to the NFC settings, and "continue" (the
 * [onTransient] hook) once NFC is on.
 */
class FrictionlessFragment : Fragment() {

    var onTransient: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_frictionless, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.frictionless_nfc_settings).setOnClickListener {
            (activity as? SelfCheckoutView)?.openNfcSettings()
        }
        view.findViewById<View>(R.id.frictionless_continue).setOnClickListener { onTransient?.invoke() }
    }
}
