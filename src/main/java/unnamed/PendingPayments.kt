package unnamed

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.compass_canada.boost.R

/**
 * What became of the last card the user saved: [IDLE], [SAVING] while the request runs, [SAVED],
 * or [UNCONFIRMED] when the connection failed mid-way, so the card may or may not have been
 * saved. The add-card screen tells the user about an unconfirmed card (once).
 */
object PendingPayments {

    const val IDLE = 0
    const val SAVING = 1
    const val SAVED = 2
    const val UNCONFIRMED = 3

    @Volatile
    private var state = IDLE

    @JvmStatic
    fun state(): Int = state

    @JvmStatic
    fun update(newState: Int) {
        state = newState
    }

    /** Tells the user the last card may not have been saved; the state goes back to idle. */
    @JvmStatic
    fun showPendingDialog(context: Context, fragmentManager: FragmentManager) {
        if (fragmentManager.isStateSaved || fragmentManager.findFragmentByTag(PendingDialog.TAG) != null) return
        state = IDLE
        PendingDialog().show(fragmentManager, PendingDialog.TAG)
    }

    class PendingDialog : DialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.payment_pending_title)
                .setMessage(R.string.payment_pending_message)
                .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                .create()

        companion object {
            const val TAG = "PendingPaymentDialog"
        }
    }
}
