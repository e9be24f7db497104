/*
 * Accessibility delegate that keeps the default node setup and then adds a click action labelled
 * with customLabel, so services announce that label as what a click does. A null info gets no
 * action.
 */
package io.ralrinia.compasswidget.accessibilities

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat

class CompassWidgetAccessibilityDelegate(private val customLabel: String): AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(host: View?, info: AccessibilityNodeInfoCompat?) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        info?.addAction(
            AccessibilityActionCompat(AccessibilityNodeInfo.ACTION_CLICK, customLabel)
        )
    }
}
