/*
 * Copies five fixed keys from a push message's data payload into an Intent as string extras, as a
 * function value that MessagingService passes to the router.
 */
package io.ralrinia.ca.base

import android.content.Intent
import com.google.firebase.messaging.RemoteMessage

class IntentExtrasFiller(val notificationMessage: RemoteMessage) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        with(notificationMessage.data) {
            get("order_id")?.also { intent.putExtra("order_id", it) }
            get("brand")?.also { intent.putExtra("brand", it) }
            get("location")?.also { intent.putExtra("location", it) }
            get("type")?.also { intent.putExtra("type", it) }
            get("brand_label")?.also { intent.putExtra("brand_label", it) }
        }
    }
}
