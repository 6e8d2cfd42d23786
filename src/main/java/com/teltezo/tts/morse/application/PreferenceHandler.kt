/*
 * Each property reads its key from the private preference file on every access, so a newly stored
 * timing takes effect on the next read without building a new handler.
 */
package com.teltezo.tts.morse.application

import android.content.Context
import com.teltezo.tts.morse.morse.MorseUtil

/**
 * The Morse timings, in milliseconds, from the app's preferences; one Morse unit where none is
 * stored.
 */
class PreferenceHandler(context: Context) {
    private val preferences = context.getSharedPreferences("com.teltezo.tts.morse", Context.MODE_PRIVATE)

    /**
     * A stored value must be a long; getLong throws ClassCastException for a key stored with
     * another type.
     */
    private fun length(key: String) = preferences.getLong(key, MorseUtil.getAtomicMorseLength())

    val sineMorseLength get() = length("sineMorseLength")
    val sinePauseLength get() = length("sinePauseLength")
    val vibratorMorseLength get() = length("vibratorMorseLength")
    val vibratorPauseLength get() = length("vibratorPauseLength")
}
