/*
 * Launches MainActivity in each test and checks it through Robolectric shadows: the tabs, the
 * menu, speech input, locale defaults, sending, and the link from text to Morse. Started
 * activities are read from the shadow queue, where nextStartedActivity removes each one, so a null
 * that follows means nothing else was started. Several steps idle the main looper so that posted
 * work has run before the assertions.
 */
package com.teltezo.tts

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.speech.RecognizerIntent
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.blankj.utilcode.util.Utils
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun launch(): MainActivity {
        Utils.init(app) // utilcodex keeps the application of the test that ran first
        // The same intent a launcher builds, from the manifest's launcher activity.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    /**
     * Both fragments use the id editText1, so each lookup starts from that fragment's own view.
     * requireView throws while a fragment has no view.
     */
    private fun MainActivity.textBox() = fragmentText.requireView().findViewById<EditText>(R.id.editText1)
    private fun MainActivity.morseDisplay() = fragmentMorse.requireView().findViewById<TextView>(R.id.editText1)
    private fun MainActivity.click(id: Int) = findViewById<android.view.View>(id).performClick()

    @Test
    fun opensFromLauncherWithTextAndMorseTabs() {
        val activity = launch()
        assertNotNull(SpotTheCatApp.preferenceHandler)
        val tabs = activity.findViewById<TabLayout>(R.id.tab)
        assertEquals("Text", tabs.getTabAt(0)!!.text)
        assertEquals("Morse", tabs.getTabAt(1)!!.text)
    }

    @Test
    fun menuSharesTheStoreLinkAndCloses() {
        val activity = launch()
        shadowOf(activity).clickMenuItem(R.id.shre)
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        val text = share.getStringExtra(Intent.EXTRA_TEXT)!!
        // The text is also the failure message, so a failure shows what was shared.
        assertTrue(text, text.contains("Speech to Text") && text.contains("details?id=com.teltezo.tts"))
        shadowOf(activity).clickMenuItem(R.id.close)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun speakPutsTheFirstResultInTheTextBox() {
        val activity = launch()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        activity.fragmentText.requireView().findViewById<Spinner>(R.id.spinner1).setSelection(4)
        // Lets work queued by the selection run before the click.
        shadowOf(Looper.getMainLooper()).idle()
        activity.click(R.id.speak)
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, started.intent.action)
        assertEquals(555, started.requestCode)
        assertEquals("fr-FR", started.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE))
        // The selection is expected to be saved; the default of -1 makes a missing key fail.
        assertEquals(4, app.getSharedPreferences("com.teltezo.sst", 0).getInt("Pref_lang", -1))

        val result = Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("bonjour", "bon jour"))
        // A cancelled result with the same extras must leave the box empty. Only the OK result
        // fills it, and then with the first of the two strings.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, result)
        assertEquals("", activity.textBox().text.toString())
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result)
        assertEquals("bonjour", activity.textBox().text.toString())
        assertEquals("bonjour", activity.localText)
    }

    @Test
    fun speakFailsWithoutRecognizerOrPermission() {
        val activity = launch()
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        activity.click(R.id.speak)
        // With the permission denied, the test expects only the permission helper activity to
        // start and no recognizer after it.
        assertEquals("com.blankj.utilcode.util.UtilsTransActivity", shadowOf(activity).nextStartedActivity.component!!.className)
        assertNull(shadowOf(activity).nextStartedActivity)

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // checkActivities(true) makes startActivity throw when no activity resolves the intent, as
        // when no recognizer is installed. The test expects a toast in that case.
        shadowOf(app).checkActivities(true)
        activity.click(R.id.speak)
        assertEquals("Speech recognition not supported", ShadowToast.getTextOfLatestToast())
    }

    @Test
    @Config(qualifiers = "hi")
    fun hindiDeviceStartsOnHindi() {
        val activity = launch()
        // The spinner position is checked at once; the language is checked only after the looper
        // has been idled.
        assertEquals(9, activity.fragmentText.requireView().findViewById<Spinner>(R.id.spinner1).selectedItemPosition)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("hi-IN", activity.lang)
    }

    @Test
    @Config(qualifiers = "id")
    fun indonesianDeviceStartsOnIndonesian() {
        val activity = launch()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("id-ID", activity.lang)
    }

    @Test
    fun sendGoesBySmsOrWhatsApp() {
        val activity = launch()
        activity.localText = "hello"
        activity.click(R.id.send)
        val sms = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, sms.action)
        assertEquals("smsto:", sms.dataString)
        assertEquals("hello", sms.getStringExtra("sms_body"))

        // The checkbox selects the other app. It is first tried with no activity for its package,
        // so only the toast and no started activity are expected.
        activity.findViewById<CheckBox>(R.id.checkBox1).isChecked = true
        activity.click(R.id.send)
        assertEquals("WhatsApp isn't installed", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)

        val whatsApp = ComponentName("com.whatsapp", "com.whatsapp.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(whatsApp)
        // After a launcher activity is registered for that package, the test expects the send to
        // go there, with the text in EXTRA_TEXT.
        shadowOf(app.packageManager).addIntentFilterForActivity(whatsApp,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        activity.click(R.id.send)
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals("com.whatsapp", sent.`package`)
        assertEquals("hello", sent.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun typedTextShowsInMorseTabAndResetEmptiesBoth() {
        val activity = launch()
        activity.textBox().setText("café olé")
        // The display is expected to drop the accents and upper-case the letters, while textMorse
        // keeps the text as typed.
        assertEquals("CAFE OLE", activity.morseDisplay().text.toString())
        assertEquals("café olé", activity.fragmentMorse.textMorse)
        activity.click(R.id.reset)
        assertEquals("", activity.textBox().text.toString())
        assertEquals("", activity.morseDisplay().text.toString())
    }
}
