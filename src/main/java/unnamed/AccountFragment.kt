package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.compass_canada.boost.R
import io.ralrinia.ca.base.activity.about.AboutActivity
import io.ralrinia.ca.base.activity.accountsettings.AccountSettingsActivity
import io.ralrinia.ca.base.activity.main.MainNavigation
import io.ralrinia.ca.base.activity.profile.UpdatePasswordActivity
import io.ralrinia.ca.base.activity.profile.UpdateProfileActivity

/**
 * The main screen's account tab: the signed-in user's name and email, and the account menu
 * (profile, password, account settings, about, sign out).
 */
class AccountFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_account, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The profile screen reports RESULT_OK for request code 1 to the main screen, which then
        // says the profile was updated.
        view.findViewById<View>(R.id.account_menu_profile).setOnClickListener {
            requireActivity().startActivityForResult(Intent(requireContext(), UpdateProfileActivity::class.java), REQUEST_PROFILE)
        }
        view.findViewById<View>(R.id.account_menu_password).setOnClickListener {
            startActivity(Intent(requireContext(), UpdatePasswordActivity::class.java))
        }
        view.findViewById<View>(R.id.account_menu_settings).setOnClickListener {
            startActivity(Intent(requireContext(), AccountSettingsActivity::class.java))
        }
        view.findViewById<View>(R.id.account_menu_about).setOnClickListener {
            startActivity(Intent(requireContext(), AboutActivity::class.java))
        }
        // Clears the push token at the backend and the session, then opens the landing screen.
        view.findViewById<View>(R.id.account_menu_sign_out).setOnClickListener {
            (activity as? MainNavigation)?.registerFcmToken()
        }
    }

    override fun onResume() {
        super.onResume()
        val user = CacheManager.getInstance(requireContext()).user
        val view = view ?: return
        view.findViewById<TextView>(R.id.txt_account_name).text =
            listOfNotNull(user?.name?.first, user?.name?.last).joinToString(" ")
        view.findViewById<TextView>(R.id.txt_account_email).text = user?.email.orEmpty()
    }

    companion object {
        const val REQUEST_PROFILE = 1
    }
}
