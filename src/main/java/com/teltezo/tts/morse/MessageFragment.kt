/*
 * Plays the stored text as Morse code through a tone, vibration or the flashlight, each started
 * from its own button once an interstitial callback runs. Each click builds a new translator task
 * from textMorse and lengths read from SpotTheCatApp.preferenceHandler, then passes it to
 * toggleButton. toggleButton tracks one active button and one running task, and swaps the button's
 * label between its tag and the stop string. The flashlight path starts only after camera
 * permission is granted. onPause cancels any task that has been assigned.
 */
package com.teltezo.tts.morse

import android.Manifest
import android.content.Context
import android.os.AsyncTask
import android.os.Bundle
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.PermissionUtils
import com.google.android.material.button.MaterialButton
import com.teltezo.tts.R
import com.teltezo.tts.SpotTheCatApp
import com.teltezo.tts.morse.morse.MorseUtil
import com.teltezo.tts.morse.morse.translators.FlashlightMorseTranslator
import com.teltezo.tts.morse.morse.translators.ITranslatorListener
import com.teltezo.tts.morse.morse.translators.SineMorseTranslator
import com.teltezo.tts.morse.morse.translators.VibrateMorseTranslator
import leoperez.com.extras.ExtrasUtil
import java.util.Locale

/**
 * currentActive and currentTask change together in toggleButton; a non-null currentActive means
 * currentTask has been assigned.
 */
class MessageFragment : Fragment(), View.OnClickListener {
    /**
     * Raw text from setText; translators encode this value, not the uppercased text shown in
     * editText1.
     */
    var textMorse: String = ""
    private var currentActive: MaterialButton? = null
    /**
     * Assigned only in toggleButton. Any read that can come before the first playback must check
     * isInitialized, because reading an unset lateinit property throws.
     */
    private lateinit var currentTask: AsyncTask<Void, Int, Void>
    // Restores the label when playback ends by itself; a cancel is handled by whoever cancels.
    private val completeListener = object : ITranslatorListener {
        override fun onMorseComplete(cancelled: Boolean) {
            if (!cancelled) {
                // Each button's tag holds its idle label, which replaces the stop text here.
                currentActive?.text = currentActive?.tag as CharSequence?
                currentActive = null
            }
        }

        // Per-letter progress is not shown.
        override fun currentPlayedLetter(letterIndex: Int) {}
    }


    fun getCurrentActive(): MaterialButton? {
        return currentActive
    }

    fun setCurrentActive(currentActive: MaterialButton?) {
        this.currentActive = currentActive
    }


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_message, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new translator is built on every click because an AsyncTask instance can be executed
        // only once.
        requireView().findViewById<MaterialButton>(R.id.button1).setOnClickListener {
            ExtrasUtil.showInterstitial {
                val translator = SineMorseTranslator(
                        MorseUtil.generateMorseSequence(textMorse),
                        completeListener,
                        SpotTheCatApp.preferenceHandler!!.sineMorseLength,
                        SpotTheCatApp.preferenceHandler!!.sinePauseLength
                )
                toggleButton(requireView().findViewById(R.id.button1), translator)
            }
        }
        requireView().findViewById<MaterialButton>(R.id.button2).setOnClickListener {
            ExtrasUtil.showInterstitial {
                val translator = VibrateMorseTranslator(
                        MorseUtil.generateMorseSequence(textMorse),
                        completeListener,
                        SpotTheCatApp.preferenceHandler!!.vibratorMorseLength,
                        SpotTheCatApp.preferenceHandler!!.vibratorPauseLength,
                        requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?

                )
                toggleButton(requireView().findViewById(R.id.button2), translator)
            }

        }
        requireView().findViewById<MaterialButton>(R.id.button3).setOnClickListener {

            ExtrasUtil.showInterstitial {


                // If permission is denied, no translator is started and the current state is left
                // unchanged.
                PermissionUtils.permission(Manifest.permission.CAMERA).callback(object : PermissionUtils.SingleCallback {
                    override fun callback(isAllGranted: Boolean, granted: MutableList<String>, deniedForever: MutableList<String>, denied: MutableList<String>) {
                        if (isAllGranted) {
                            val translator = FlashlightMorseTranslator(
                                MorseUtil.generateMorseSequence(textMorse),
                                completeListener,
                                SpotTheCatApp.preferenceHandler!!.vibratorMorseLength,
                                SpotTheCatApp.preferenceHandler!!.vibratorPauseLength,

                                )
                            toggleButton(requireView().findViewById(R.id.button3), translator)
                        }

                    }

                }).request()
            }



        }
    }

    // Stops the running task; starts the given one unless the active button was clicked again
    fun toggleButton(
            clicked: MaterialButton?,
            task: AsyncTask<Void, Int, Void>
    ) {

        // Example: while button1 plays, a click on button2 cancels the tone, restores button1's
        // label, shows stop on button2 and starts vibration. A second click on button1 instead
        // cancels it, restores its label, and the task built for that click is never executed.
        if (currentActive != null) {
            currentTask.cancel(true)
            // The !! throws if clicked is null.
            if (currentActive!!.id == clicked!!.id) {
                currentActive = null
                clicked.text = (clicked.tag as CharSequence?)
            } else {
                currentTask = task
                currentActive!!.setText(currentActive!!.tag as CharSequence?)
                currentActive = clicked
                clicked.text = getString(R.string.stop)
                currentTask.execute()
            }
        } else {
            currentActive = clicked
            currentActive!!.text = getString(R.string.stop)
            currentTask = task
            currentTask.execute()

        }

    }

    /**
     * Only the displayed text is emptied; textMorse keeps its previous value, so the next playback
     * still uses it.
     */
    fun clear() {
        requireView().findViewById<TextView>(R.id.editText1).text=""
    }

    /**
     * The !! throws on null. The display is uppercased in the default locale and Á, É, Í, Ó and Ú
     * become plain vowels, but textMorse keeps the original case and accents.
     */
    fun setText(charSequence: String?) {

        textMorse = charSequence!!
        requireView().findViewById<TextView>(R.id.editText1).text = textMorse.uppercase(Locale.getDefault())
                .replace("Á", "A")
                .replace("É", "E")
                .replace("Í", "I")
                .replace("Ó", "O")
                .replace("Ú", "U")
    }

    fun checkCurrentAndCancelTask() {
        // This guard lets the method run before any playback has started, when currentTask is
        // still unset.
        if (this::currentTask.isInitialized) {
            // Tasks that are already cancelled are skipped, so cancel is not called on them a
            // second time.
            if (!currentTask.isCancelled)
                currentTask.cancel(true)
        }
    }

    override fun onPause() {
        super.onPause()
        // Playback stops when the fragment leaves the foreground. The completion listener ignores
        // cancels, so labels are not restored here.
        checkCurrentAndCancelTask()
    }


    override fun onClick(view: View) {
        // The view's activated flag works as the on or off switch. When it is turned on, any
        // running task is cancelled before currentTask is executed.
        if (view.isActivated) {
            checkCurrentAndCancelTask()
            view.isActivated = false
        } else {
            view.isActivated = true
            checkCurrentAndCancelTask()
            currentTask.execute()
        }
    }

}
