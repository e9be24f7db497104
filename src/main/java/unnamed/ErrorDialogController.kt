/*
 * The activity is held weakly, so a failure arriving late neither keeps a closed screen alive nor
 * shows a dialog on it.
 */
package unnamed

import android.app.Activity
import com.compass_canada.boost.R
import io.ralrinia.compasswidget.views.dialogs.CompassButtonDialog
import java.io.IOException
import java.lang.ref.WeakReference

/** Shows a failed load as a dialog on the screen, while the screen is still there. */
class ErrorDialogController(
    private val activity: WeakReference<out Activity>,
    private val stringResolver: StringResolver
) {

    fun showError(error: Throwable) {
        // Nothing is shown once the activity is gone or finishing.
        val host = activity.get() ?: return
        if (host.isFinishing) return
        // IOException gets the connection message, ApiException gets ErrorMapper's message, and
        // anything else gets the generic error.
        val message = when (error) {
            is IOException -> stringResolver.getString(R.string.error_message_internet_connection)
            is ApiException -> stringResolver.getString(ErrorMapper.map(error).errorMessageId)
            else -> stringResolver.getString(R.string.generic_error)
        }
        CompassButtonDialog(host, stringResolver.getString(R.string.oops), message, stringResolver.getString(R.string.ok), null)
            .showDialog()
    }
}
