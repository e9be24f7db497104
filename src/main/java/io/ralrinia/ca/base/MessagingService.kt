/*
 * Receives Firebase push traffic: new tokens go to Marketing Cloud and, when a cached user exists,
 * to the backend, while incoming messages are either handed to Marketing Cloud or shown as local
 * notifications. onMessageReceived strips the content-available entry before deciding, then routes
 * Marketing Cloud pushes through PushReadyListener once the SDK is ready. Other messages go to
 * showNotification, which builds a launch Intent through buildNotificationIntent and
 * IntentExtrasFiller, wraps it in a one-shot PendingIntent and posts it on the Main Channel.
 */
package io.ralrinia.ca.base

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.compass_canada.boost.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.salesforce.marketingcloud.MarketingCloudSdk
import com.salesforce.marketingcloud.messages.push.PushMessageManager
import java.util.Random
import io.ralrinia.compasswidget.responses.dh2.user.FCMToken
import unnamed.ApiClient
import unnamed.CacheManager
import unnamed.Logger
import unnamed.Navigator

class MessagingService : FirebaseMessagingService() {

    /**
     * A new push token goes to Marketing Cloud and, for a signed-in user, to the backend.
     */
    override fun onNewToken(token: String) {
        MarketingCloudSdk.requestSdk { it.pushMessageManager.setPushToken(token) }
        // The backend update runs only when the cache holds a user with a non-null id.
        CacheManager.getInstance(this).user?.id?.let { userId ->
            val client = ApiClient.getInstance()
            // Both callbacks only log what they receive.
            client.call(client.apiService.updateFcmToken(userId, FCMToken().apply { fcmToken = token }),
                { Logger.log(it.getMessage()) }, { Logger.log(it) })
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // Removed before the Marketing Cloud check, so neither the Marketing Cloud handler nor the
        // local notification sees this entry.
        if (message.data.containsKey("content-available")) {
            message.data.remove("content-available")
        }

        if (PushMessageManager.isMarketingCloudPush(message)) {
            // Handling waits until the SDK is ready, and PushReadyListener keeps the message until
            // then.
            MarketingCloudSdk.requestSdk(PushReadyListener(message))
        } else {
            showNotification(message)
        }
    }

    /**
     * Constructs the launch Intent for a notification, filled with the message's extras.
     */
    fun buildNotificationIntent(message: RemoteMessage, context: Context): Intent {
        val intentExtrasFiller = IntentExtrasFiller(message)
        // The router creates the Intent using the filler, and then the router's intentConfigurer
        // runs on that same Intent before it is returned.
        return Navigator.router
                .createIntent(context, intentExtrasFiller)
                .also(Navigator.router.intentConfigurer::invoke)
    }

    fun showNotification(message: RemoteMessage) {
        val notificationData = message.data
        // Messages with an empty data map are dropped without a notification, even if they carry a
        // title and body.
        if (notificationData.isNotEmpty()) {
            val pushIntent = buildNotificationIntent(message, this).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            // A random request code makes it unlikely that two notifications share one
            // PendingIntent and overwrite each other's extras. FLAG_ONE_SHOT allows it to fire
            // once, and FLAG_IMMUTABLE stops others from filling in the Intent.
            val pendingIntent = PendingIntent.getActivity(
                this,
                Random().nextInt(), /* Request code */
                pushIntent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
            )

            val defaultSoundUri =
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val notificationBuilder =
                NotificationCompat.Builder(this, "Main Channel")
                    .setSmallIcon(R.drawable.ic_android_notification)
                    .setContentTitle(message.notification?.title)
                    .setContentText(message.notification?.body)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent)
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // Checking if device works on OREO or above and creating notification channel
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel that already exists is harmless, so this runs for every
                // notification. Its id matches the one given to the builder.
                val channel = NotificationChannel(
                    "Main Channel",
                    "Main Channel",
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                notificationManager.createNotificationChannel(channel)
            }

            // A random id makes each notification appear alongside earlier ones instead of
            // replacing them.
            notificationManager.notify(Random().nextInt(), notificationBuilder.build())
        }
    }
}
