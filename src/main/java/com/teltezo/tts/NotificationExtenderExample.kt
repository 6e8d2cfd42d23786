/*
 * Intercepts each incoming OneSignal remote notification and copies the integer extras "i" and "r"
 * from its additional data into the "PF" preferences. It then lets the notification continue
 * unchanged.
 */
package com.teltezo.tts

import android.content.Context
import android.content.SharedPreferences
import com.onesignal.OSNotificationReceivedEvent
import com.onesignal.OneSignal

class NotificationExtenderExample : OneSignal.OSRemoteNotificationReceivedHandler {
    override fun remoteNotificationReceived(context: Context?, notificationReceivedEvent: OSNotificationReceivedEvent?) {
        if (notificationReceivedEvent == null) return
        val notification = notificationReceivedEvent.notification
            // A notification without additional data is completed at once, so nothing is stored.
            val additionalData = notification.additionalData ?: return notificationReceivedEvent.complete(notification)
            var preference: SharedPreferences? ;
            if(additionalData.has("i")){
                preference = context?.getSharedPreferences("PF", Context.MODE_PRIVATE)
                // commit writes synchronously, so the value is saved before the event is completed
                // below.
                preference!!.edit().putInt("i", additionalData.getInt("i")).commit();
            }
            if(additionalData.has("r")){
                preference = context?.getSharedPreferences("PF", Context.MODE_PRIVATE)
                preference!!.edit().putInt("r", additionalData.getInt("r")).commit();
            }
            // Passing the notification back instead of null lets OneSignal go on to display it.
            notificationReceivedEvent.complete(notification)
    }
}
