/*
 * Shows the settings list layout and forwards a tap on the biometric row to the host activity,
 * which must implement Listener to receive it.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.compass_canada.boost.R

/** The account settings to choose from; the host opens the one picked. */
class SettingsListFragment : Fragment() {

    interface Listener {
        fun onBiometricSettingsSelected()
    }

    private var listener: Listener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not a Listener leaves this null, so taps do nothing.
        listener = context as? Listener
    }

    override fun onDetach() {
        // Dropped on detach so the fragment stops holding a reference to the host.
        listener = null
        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_settings_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout must contain settings_biometric, or this call fails.
        view.findViewById<View>(R.id.settings_biometric).setOnClickListener {
            listener?.onBiometricSettingsSelected()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): SettingsListFragment = SettingsListFragment()
    }
}
