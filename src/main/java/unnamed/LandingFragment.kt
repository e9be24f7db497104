package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.compass_canada.boost.R

/**
 * The landing screen: the app's name with "Sign in" and "Create account". Its host (the landing
 * activity) implements [Listener] and shows the sign-in or sign-up form.
 */
class LandingFragment : Fragment() {

    interface Listener {
        fun onLoginClicked()
        fun onSignUpClicked()
        fun onLoginRequested()
        fun onComingSoonFeatureClicked()
    }

    private var listener: Listener? = null

    /** True when this is the first screen the app shows (nothing to go back to). */
    private var initialScreen = false

    fun setInitialScreen(initial: Boolean) {
        initialScreen = initial
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? Listener
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.patron_fragment_landing, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.landing_sign_in).setOnClickListener { listener?.onLoginClicked() }
        view.findViewById<View>(R.id.landing_sign_up).setOnClickListener { listener?.onSignUpClicked() }
    }
}
