/*
 * When run, puts the order details view back in its make-a-correction state: the message is
 * hidden, the correction layout shown and the send button hidden.
 */
package io.ralrinia.ca.base.fragment.status

import android.app.Activity
import com.compass_canada.boost.R
import io.ralrinia.compasswidget.views.OrderStatusDetails

class MakeCorrectionLayoutRunnable(private val activity: Activity, private val details: OrderStatusDetails, fragment: OrderStatusFragment) : Runnable {

    override fun run() {
        details.setMakeCorrectionMessageLayoutVisibility(false)
        details.setMakeCorrectionLayoutVisibility(true)
        details.setSendCorrectionButtonVisibility(false)
        // Restoring this label makes the next tap on the correction button start a correction
        // rather than send one.
        details.setMakeCorrectionButtonText(activity.getString(R.string.make_a_correction_CTA))
    }
}
