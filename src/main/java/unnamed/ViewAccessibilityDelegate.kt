/*
 * Lets the default delegate build the node info first, then forces its clickable flag. When the
 * flag is false it also removes the click action, so services offer no tap.
 */
package unnamed

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/** Tells accessibility services whether a view is clickable, whatever its listeners say. */
class ViewAccessibilityDelegate(private val clickable: Boolean) : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info.isClickable = clickable
        // Clearing the flag alone would leave the click action listed by the default info.
        if (!clickable) info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
    }
}
