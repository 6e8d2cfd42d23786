/*
 * Checks the Morse sequence built from text and the three outputs, mostly through the Morse tab's
 * buttons in a launched MainActivity. Private fields are read by reflection, and the test polls
 * while translators run on background threads. A button reads Stop while its output plays, and its
 * own label again once the output ends.
 */
package com.teltezo.tts.morse

import android.Manifest
import android.content.Context
import android.hardware.Camera
import android.os.Looper
import android.os.Vibrator
import android.widget.EditText
import com.blankj.utilcode.util.Utils
import com.google.android.material.button.MaterialButton
import com.teltezo.tts.MainActivity
import com.teltezo.tts.R
import com.teltezo.tts.morse.morse.EMorsePart
import com.teltezo.tts.morse.morse.EMorsePart.LETTER_SPACE
import com.teltezo.tts.morse.morse.EMorsePart.LONG
import com.teltezo.tts.morse.morse.EMorsePart.SHORT
import com.teltezo.tts.morse.morse.EMorsePart.SYMBOL_SPACE
import com.teltezo.tts.morse.morse.EMorsePart.WORD_SPACE
import com.teltezo.tts.morse.morse.MorseUtil
import com.teltezo.tts.morse.morse.translators.FlashlightMorseTranslator
import com.teltezo.tts.morse.morse.translators.ITranslatorListener
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAudioTrack

@RunWith(RobolectricTestRunner::class)
class MorseTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Grants CAMERA before setup and types the text into the Text tab, which the Morse tab is
     * expected to pick up.
     */
    private fun launch(text: String): ActivityController<MainActivity> {
        Utils.init(app) // utilcodex keeps the application of the test that ran first
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().fragmentText.requireView().findViewById<EditText>(R.id.editText1).setText(text)
        return controller
    }

    private fun MainActivity.button(id: Int) = fragmentMorse.requireView().findViewById<MaterialButton>(id)

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /**
     * getDeclaredField sees only fields declared on the object's own class, not inherited ones,
     * which is why camera is read from FlashlightMorseTranslator itself.
     */
    private fun Any.field(name: String): Any? = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)

    /** The camera of the playing flashlight translator, once it has opened one. */
    private fun MainActivity.camera() = fragmentMorse.field("currentTask")?.takeIf { it is FlashlightMorseTranslator }?.field("camera") as Camera?

    @Test
    fun sequenceFollowsTheCodesAndGaps() {
        val s = listOf(SHORT, SYMBOL_SPACE, SHORT, SYMBOL_SPACE, SHORT, LETTER_SPACE)
        val o = listOf(LONG, SYMBOL_SPACE, LONG, SYMBOL_SPACE, LONG, LETTER_SPACE)
        // Each letter ends with LETTER_SPACE, the last letter too, while ? has no code and adds
        // nothing.
        assertEquals(s + o + s, MorseUtil.generateMorseSequence("sos"))
        assertEquals(listOf(LONG, SYMBOL_SPACE, LONG, SYMBOL_SPACE, SHORT, SYMBOL_SPACE, SHORT, SYMBOL_SPACE, SHORT, LETTER_SPACE),
            MorseUtil.generateMorseSequence("7"))
        assertEquals(emptyList<EMorsePart>(), MorseUtil.generateMorseSequence("?"))
        // Leading and trailing spaces add nothing here; the inner space gives a WORD_SPACE between
        // two LETTER_SPACEs.
        assertEquals(listOf(SHORT, SYMBOL_SPACE, LONG, LETTER_SPACE, WORD_SPACE, LETTER_SPACE, LONG, SYMBOL_SPACE, SHORT, LETTER_SPACE),
            MorseUtil.generateMorseSequence(" A N "))
    }

    @Test
    fun soundButtonPlaysTheToneAgainAfterItEndsAndStopsOnSecondPress() {
        val samples = ArrayList<Int>()
        ShadowAudioTrack.addAudioDataListener { _, data, _ ->
            for (i in data.indices step 2) samples.add(data[i].toInt() and 0xff or (data[i + 1].toInt() shl 8))
        }
        val button = launch("e").get().button(R.id.button1)
        button.performClick()
        assertEquals("Stop", button.text)
        // E: a dot of 75 ms then a letter gap of 225 ms, at 44100 samples a second.
        waitFor { samples.size == 3307 + 9922 }
        // The count is more than 3000 rather than all, since the first sample, at phase zero, is
        // 0, and truncation can give 0 near other zero crossings.
        assertTrue(samples.subList(0, 3307).count { it != 0 } > 3000)
        assertTrue(samples.subList(3307, samples.size).all { it == 0 })
        // Once the tone has ended by itself, the next press plays it again.
        waitFor { button.text == "Sound" }
        button.performClick()
        assertEquals("Stop", button.text)
        button.performClick()
        assertEquals("Sound", button.text)
    }

    @Test
    fun flashlightTakesOverFromVibrationAndPauseStopsIt() {
        app.getSharedPreferences("com.teltezo.tts.morse", 0).edit()
            .putLong("vibratorMorseLength", 200).putLong("vibratorPauseLength", 100).commit()
        val controller = launch("so s")
        val activity = controller.get()
        val vibrator = shadowOf(activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
        activity.button(R.id.button2).performClick()
        assertEquals("Stop", activity.button(R.id.button2).text)
        waitFor { vibrator.isVibrating }
        // On and off in turn: dot 200, dash 600; gaps 100 inside a letter, 300 between letters and
        // 700 between words.
        assertArrayEquals(longArrayOf(200, 100, 200, 100, 200, 300, 600, 100, 600, 100, 600, 700, 200, 100, 200, 100, 200, 300),
            vibrator.pattern)

        activity.button(R.id.button3).performClick()
        // Starting the flashlight is expected to cancel the running vibration and reset its
        // button.
        waitFor { vibrator.isCancelled && activity.camera()?.parameters?.flashMode == Camera.Parameters.FLASH_MODE_TORCH }
        assertEquals("Vibrate", activity.button(R.id.button2).text)
        assertEquals("Stop", activity.button(R.id.button3).text)
        // Kept before the pause, since end sets the field to null on release.
        val camera = activity.camera()!!
        controller.pause()
        waitFor { shadowOf(camera).isReleased }
    }

    @Test
    fun flashlightTorchFollowsThePartsAndCancelReleasesTheCamera() {
        var endedCancelled: Boolean? = null
        val listener = object : ITranslatorListener {
            override fun onMorseComplete(cancelled: Boolean) { endedCancelled = cancelled }
            override fun currentPlayedLetter(letterIndex: Int) {}
        }
        // One LONG of 3 * 60000 = 180000 ms keeps the task in its sleep, so the cancel arrives
        // during that sleep.
        val translator = FlashlightMorseTranslator(listOf(LONG), listener, 60_000, 0)
        translator.execute()
        waitFor { (translator.field("camera") as Camera?)?.parameters?.flashMode == Camera.Parameters.FLASH_MODE_TORCH }
        val camera = translator.field("camera") as Camera
        // true interrupts the background thread, so the sleep throws, end turns the torch off, and
        // onCancelled reports cancelled.
        translator.cancel(true)
        waitFor { endedCancelled == true }
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.parameters.flashMode)
        assertTrue(shadowOf(camera).isReleased)
    }

    @Test
    fun flashlightWaitsForCameraPermission() {
        val activity = launch("sos").get()
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        activity.button(R.id.button3).performClick()
        // CAMERA is denied after launch, which had granted it. The press is expected to start
        // nothing and leave the label as it was.
        assertEquals("Flashlight", activity.button(R.id.button3).text)
    }
}
