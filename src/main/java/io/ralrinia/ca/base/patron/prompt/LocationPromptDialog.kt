/*
 * Shows a non-cancelable alert asking the user to share the device location. The positive button's
 * click handler is replaced once the dialog is shown, so "Allow" launches the fine-location
 * permission request without closing the dialog. The answer is reported as 0 for granted or -1 for
 * denied, and then the dialog dismisses itself. "Not now" reports a dismissal and lets the alert
 * close in the usual way. Reports go to the listener given to newInstance or, failing that, to the
 * host activity if it implements Listener.
 */
package io.ralrinia.ca.base.patron.prompt

import android.Manifest
import android.app.Dialog
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.compass_canada.boost.R

/**
 * Asks the user to share the device location. "Allow" asks for the fine-location permission and
 * reports the answer (0 granted, -1 denied) to onPermissionDialogResult; "Not now" reports
 * onPromptDismissed.
 */
class LocationPromptDialog : DialogFragment() {

    interface Listener {
        fun onPromptDismissed()
        fun onPermissionDialogResult(result: Int)
    }

    /**
     * A plain field that is not kept in the arguments, so after the fragment is recreated it is
     * null and reports fall back to the activity.
     */
    private var listener: Listener? = null

    private val listenerOrHost: Listener?
        get() = listener ?: activity as? Listener

    /**
     * Registered as a field initializer because registerForActivityResult has to be called before
     * the fragment is created.
     */
    private val permissionRequest = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        listenerOrHost?.onPermissionDialogResult(if (granted) 0 else -1)
        // Allows state loss, so an answer that arrives after the activity has saved its state
        // still closes the dialog instead of throwing.
        dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The back key and outside taps do not close the prompt, so it only closes through one of
        // its two buttons.
        isCancelable = false
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.location_prompt_title)
            .setMessage(R.string.location_prompt_message)
            .setPositiveButton(R.string.location_prompt_allow, null)
            .setNegativeButton(R.string.location_prompt_not_now) { _, _ -> listenerOrHost?.onPromptDismissed() }
            .create()
            .also { dialog ->
                dialog.setOnShowListener {
                    // Stays open until the permission answer comes back.
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                        // Set here rather than in setPositiveButton, because AlertDialog dismisses
                        // itself after its own button listeners run.
                        permissionRequest.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                    }
                }
            }
    }

    companion object {
        fun newInstance(listener: Listener): LocationPromptDialog =
            LocationPromptDialog().apply { this.listener = listener }
    }
}
