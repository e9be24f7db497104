/*
 * Builds an AlertDialog from arguments that newInstance puts in a Bundle. Title, message and the
 * close-on-OK flag therefore survive the fragment being recreated by the system. OK always
 * dismisses, and finishes the activity only when the flag was set.
 */
package unnamed

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.compass_canada.boost.R

/**
 * An error message with an OK button; with "finishOnOk" the OK button also closes the screen.
 */
class ErrorDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the fragment was created without arguments, that is, not through newInstance.
        val args = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString(ARG_TITLE))
            .setMessage(args.getString(ARG_MESSAGE))
            .setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
                // The flag is read when OK is tapped; if the fragment is no longer attached,
                // activity is null and nothing is finished.
                if (args.getBoolean(ARG_FINISH_ON_OK)) activity?.finish()
            }
            .create()
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_MESSAGE = "message"
        private const val ARG_FINISH_ON_OK = "finishOnOk"

        /**
         * A null title or message is stored as it is, and the dialog then has no title or message.
         */
        @JvmStatic
        fun newInstance(title: String?, message: String?, finishOnOk: Boolean): ErrorDialogFragment =
            ErrorDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                    putString(ARG_MESSAGE, message)
                    putBoolean(ARG_FINISH_ON_OK, finishOnOk)
                }
            }
    }
}
