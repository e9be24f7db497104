package unnamed

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import com.compass_canada.boost.R

/**
 * For the sign-up privacy text under touch exploration: a tap opens the terms of service and a
 * long press the privacy notice, and screen readers announce the two actions by those names.
 */
class PrivacyNoticeAccessibilityDelegate : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        val context = host.context
        info.addAction(
            AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_CLICK, context.getString(R.string.label_terms_of_service))
        )
        info.addAction(
            AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_LONG_CLICK, context.getString(R.string.label_privacy_policy))
        )
    }
}
