/*
 * Called on the main thread; cancelled is true after a cancel.
 */
package com.teltezo.tts.morse.morse.translators;

public interface ITranslatorListener {

    void onMorseComplete(boolean cancelled);

    void currentPlayedLetter(int letterIndex);
}
