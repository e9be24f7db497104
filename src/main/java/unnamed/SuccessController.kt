/*
 * Shows the check-in success screen and is also a lifecycle owner.
 */
package unnamed

import androidx.lifecycle.LifecycleOwner

interface SuccessController : LifecycleOwner {
    fun showSuccess(viewModel: SuccessViewModel)
}
