package unnamed

import androidx.fragment.app.FragmentActivity

/**
 * The activity that hosts the hub. A refresh reaches each of its screens that shows hub data
 * (the fragments that are HubControllers).
 */
interface HubView : HubController {
    override fun refreshView() {
        (this as? FragmentActivity)?.supportFragmentManager?.fragments
            ?.filterIsInstance<HubController>()
            ?.forEach { it.refreshView() }
    }
}
