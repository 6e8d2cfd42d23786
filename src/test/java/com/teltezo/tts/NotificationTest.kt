/*
 * Sends raw FCM receive broadcasts into the app and polls, idling the main looper, until their
 * effects appear. Each test then checks what landed in the PF preferences or in the notification
 * manager.
 */
package com.teltezo.tts

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class NotificationTest {
    private val app = RuntimeEnvironment.getApplication()
    private val preferences = app.getSharedPreferences("PF", 0)

    /** Broadcasts an FCM message as Google Play services does. */
    private fun receive(id: String, data: String?) {
        // The custom extra holds the id as "i" and the data, when given, as "a". Id x with data
        // {"i": 3} gives {"i": "x", "a": {"i": 3}}; with null data there is no "a" key.
        val intent = Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.packageName)
            .putExtra("message_type", "gcm")
            .putExtra("alert", "Hello")
            .putExtra("custom", """{"i": "$id"${if (data == null) "" else """, "a": $data"""}}""")
        // WorkManager runs work only in the app's main process, which a device names after the package.
        app.applicationInfo.processName = app.packageName
        app.sendOrderedBroadcast(intent, null)
    }

    private fun waitFor(condition: () -> Boolean) {
        // Waits up to 10 seconds. Each round checks the condition first, then sleeps 10 ms and
        // idles the main looper; a timeout fails the test.
        val end = System.currentTimeMillis() + 10000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun notificationDataReachesThePreferences() {
        receive("8a5c2f4e-0000-4000-8000-000000000001", """{"i": 3, "r": 7}""")
        waitFor { preferences.getInt("i", 0) == 3 && preferences.getInt("r", 0) == 7 }
        receive("8a5c2f4e-0000-4000-8000-000000000002", """{"i": 4}""")
        waitFor { preferences.getInt("i", 0) == 4 }
        // The second message has no "r", and the earlier 7 is expected to stay.
        assertEquals(7, preferences.getInt("r", 0))
    }

    @Test
    fun notificationWithoutDataIsShownWithoutError() {
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        receive("8a5c2f4e-0000-4000-8000-000000000003", null)
        waitFor { notifications.allNotifications.size == 1 }
        assertEquals(0, preferences.all.size)
        assertTrue(ShadowLog.getLogs().none { it.throwable is NullPointerException })
    }
}
