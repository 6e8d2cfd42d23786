/*
 * Hosts a two-tab screen, with a text page and a Morse page in a ViewPager2, and turns spoken
 * input into text that can be sent by WhatsApp or SMS. Speech starts in startListen, which asks
 * for the microphone permission and launches the system recognizer with request code 555.
 * onActivityResult stores the top match in localText and pushes it into the text fragment. That
 * fragment reports its edits back through onTextChanged, which mirrors them into the Morse
 * fragment. Both fragment fields are assigned only when the adapter builds their pages, so every
 * use first checks isInitialized.
 */
package com.teltezo.tts

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.blankj.utilcode.util.PermissionUtils
import com.google.android.gms.ads.AdView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.teltezo.tts.morse.MessageFragment

import leoperez.com.extras.ExceptionHandler
import leoperez.com.extras.ExtrasUtil
import leoperez.com.extras.LifeCycleBanner

class MainActivity : AppCompatActivity(), TextFragment.ActionBridgeText {
    /**
     * Holds the last recognized phrase, which is the text send() shares; it stays empty until a
     * recognition result arrives.
     */
    var localText: String = ""
    /**
     * Passed as EXTRA_LANGUAGE on the next recognition request; setLanguage overwrites it, and it
     * starts as en-US.
     */
    var lang: String = "en-US"
    internal var pbar: ProgressBar? = null
    internal lateinit var sr: SpeechRecognizer
    lateinit var builder: AlertDialog.Builder
    lateinit var cbox: CheckBox
    internal lateinit var toolbar: Toolbar
    lateinit var listener: MyRecognitionListener
    lateinit var fragmentMorse: MessageFragment
    internal lateinit var title: TextView

    lateinit var fragmentText: TextFragment
    lateinit var settings: SharedPreferences
    lateinit var editor: SharedPreferences.Editor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        toolbar = findViewById(R.id.tabanim_toolbar)
        setSupportActionBar(toolbar)
        lifecycle.addObserver(LifeCycleBanner(findViewById<AdView>(R.id.adView)))
        // This recognizer only feeds MyRecognitionListener; startListen uses the activity-based
        // recognizer intent instead of this instance.
        sr = SpeechRecognizer.createSpeechRecognizer(this)
        listener = MyRecognitionListener()
        sr.setRecognitionListener(listener)

        builder = AlertDialog.Builder(this)
        cbox = findViewById(R.id.checkBox1) // whatsapp
        // setLanguage writes the chosen language index into this preferences file under Pref_lang.
        settings = getSharedPreferences("com.teltezo.sst", Context.MODE_PRIVATE)
        editor = settings.edit()


        val pager = findViewById<ViewPager2>(R.id.pager)
        // With only two pages, a limit of 2 keeps the other page created alongside the visible
        // one, so both fragment fields get assigned early.
        pager.offscreenPageLimit = 2
        pager.adapter = PagerAdapter(this)


        val tabLayout = findViewById<TabLayout>(R.id.tab)
        // Position 0 is labelled as text and every other position as Morse, matching
        // createFragment; attach must run after the adapter is set, or the mediator throws.
        val tabLayoutMediator = TabLayoutMediator(tabLayout, pager) { tab, position ->
            when (position) {
                0 -> tab.text = getString(R.string.text)
                else -> tab.text = getString(R.string.morse)
            }
        }
        tabLayoutMediator.attach()

        ExtrasUtil.rathisApp(this)
        ExceptionHandler.register(this,"","")
    }

    /**
     * Pager adapter holding the text fragment and the Morse fragment.
     */
    inner class PagerAdapter(fm: AppCompatActivity) : FragmentStateAdapter(fm) {
        /**
         * Each call overwrites the matching field, so the activity always points at the newest
         * fragment instance, even when FragmentStateAdapter recreates a page.
         */
        override fun createFragment(position: Int): Fragment {
            when (position) {
                0 -> {
                    fragmentText = TextFragment()
                    return fragmentText
                }
                else -> {
                    fragmentMorse = MessageFragment()
                    return fragmentMorse
                }
            }
        }

        override fun getItemCount(): Int {
            // Fixed at two pages, matching the two tab labels.
            return 2
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.close -> finish()
            R.id.shre ->
                ExtrasUtil.showInterstitial {
                    val sharingIntent = Intent()
                    sharingIntent.action = Intent.ACTION_SEND
                    val shareLink =
                        getString(R.string.share_app_default_text).format(getString(R.string.app_name), "https://play.google.com/store/apps/details?id=" + packageName)
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareLink)
                    sharingIntent.type = "text/plain"
                    startActivity(sharingIntent)
                }
        }
        // Returns true for every item, including ids that match neither branch.
        return true
    }

    /**
     * Clears only the fragments the adapter has already created; the isInitialized guards skip
     * pages that were never built.
     */
    fun reset(view: View) {
        ExtrasUtil.showInterstitial {
            if (::fragmentText.isInitialized)
                fragmentText.clear()
            if (::fragmentMorse.isInitialized)
                fragmentMorse.clear()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 555 pairs with the request code in startListen; cancelled results and a null intent are
        // ignored.
        if (requestCode == 555 && resultCode == Activity.RESULT_OK && data != null) {
            val matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)!!
            // Only the top-ranked match is kept, so results of ["hello world", "hello word"] set
            // localText to "hello world".
            localText = matches[0]
            if (::fragmentText.isInitialized)
                // The isAdded check skips updating a fragment instance that is no longer attached
                // to the activity.
                if (fragmentText.isAdded)
                    fragmentText.setText(matches[0])


        }
    }

    fun send(view: View) {
        ExtrasUtil.showInterstitial {
            // The checkbox picks the channel: checked sends to WhatsApp, unchecked opens an SMS
            // composer with no recipient and localText as the body.
            if (cbox.isChecked) {
                val sendIntent = Intent(Intent.ACTION_SEND)
                sendIntent.type = "text/plain"
                sendIntent.setPackage("com.whatsapp")
                sendIntent.putExtra(Intent.EXTRA_TEXT, localText)
                // The app checks whether WhatsApp is installed by asking for its launch intent,
                // and shows a toast instead of starting the share when it is missing.
                if (packageManager.getLaunchIntentForPackage("com.whatsapp") == null)
                    Toast.makeText(this, "WhatsApp isn't installed", Toast.LENGTH_SHORT).show()
                else
                    startActivity(sendIntent)

            } else {
                val intent = Intent(Intent.ACTION_SENDTO)
                intent.data = Uri.parse("smsto:")
                intent.putExtra("sms_body", localText)
                startActivity(intent)
            }
        }
    }

    fun startListen(view: View) {

        // The recognizer is launched only when the permission is granted; if it is denied, nothing
        // happens.
        val perMic = PermissionUtils.permission(Manifest.permission.RECORD_AUDIO).callback(object : PermissionUtils.SingleCallback {
            override fun callback(isAllGranted: Boolean, granted: MutableList<String>, deniedForever: MutableList<String>, denied: MutableList<String>) {
                if (isAllGranted)
                    ExtrasUtil.showInterstitial {
                        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, lang)

                        // If no activity handles ACTION_RECOGNIZE_SPEECH, startActivityForResult
                        // throws, and the user sees a toast instead of a crash.
                        try {
                            startActivityForResult(intent, 555)
                        } catch (e: Exception) {
                            Toast.makeText(
                                this@MainActivity,
                                "Speech recognition not supported",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
            }
        })
        perMic.request()
    }


    inner class MyRecognitionListener : RecognitionListener {


        override fun onRmsChanged(rmsdB: Float) {

            // The RMS level in dB is truncated to an int before it is used as progress.
            pbar!!.progress = rmsdB.toInt()
        }

        override fun onReadyForSpeech(params: Bundle) {

        }

        override fun onResults(results: Bundle) {
            // Every candidate is offered in a dialog, and the chosen one is appended followed by
            // ". ". The shared builder is reused, so each result replaces the previous title and
            // items.
            val matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)!!
            val options = matches.toTypedArray()
            builder.setTitle("Choose one:")
            builder.setItems(options) { _, item -> fragmentText.append(matches[item] + ". ") }
            builder.show()

        }

        override fun onBeginningOfSpeech() {

        }

        override fun onPartialResults(partialResults: Bundle) {


        }

        override fun onError(error: Int) {
            // The raw SpeechRecognizer error code is shown as a number.
            Toast.makeText(applicationContext, "Error:" + error, Toast.LENGTH_SHORT).show()

        }

        override fun onBufferReceived(buffer: ByteArray) {
            Toast.makeText(applicationContext, "Recived", Toast.LENGTH_SHORT).show()

        }

        override fun onEndOfSpeech() {
            Toast.makeText(applicationContext, "FIN", Toast.LENGTH_SHORT).show()
        }

        override fun onEvent(eventType: Int, params: Bundle) {

        }
    }


    override fun setLanguage(lang: Int) {
        // The index is saved before it is mapped, so the preference keeps the raw index and not
        // the tag.
        editor.putInt("Pref_lang", lang)
        editor.commit()
        // Index 0 and any out-of-range index both map to ar-SA; for example, 3 gives it-IT and 11
        // falls through to ar-SA.
        when (lang) {
            0 -> this.lang = "ar-SA"
            1 -> this.lang = "en-US"
            2 -> this.lang = "en-GB"
            3 -> this.lang = "it-IT"
            4 -> this.lang = "fr-FR"
            5 -> this.lang = "es-ES"
            6 -> this.lang = "ja-JP"
            7 -> this.lang = "de-DE"
            8 -> this.lang = "ru-RU"
            9 -> this.lang = "hi-IN"
            10 -> this.lang = "id-ID"
            else -> this.lang = "ar-SA"
        }

    }

    /**
     * Nothing is done before a text change.
     */
    override fun setBeforeText(text: String) {}

    /**
     * Mirrors each change in the text tab into the Morse tab, but only once the Morse page has
     * been created.
     */
    override fun onTextChanged(text: String) {
        if (::fragmentMorse.isInitialized)
            fragmentMorse.setText(text)
    }


}
