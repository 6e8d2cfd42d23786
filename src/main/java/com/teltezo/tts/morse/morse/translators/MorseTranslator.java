/*
 * Subclasses supply play and end and may supply begin. doInBackground calls begin, then play for
 * each part with its duration from getDuration, then end. After a cancel, AsyncTask runs
 * onCancelled in place of onPostExecute, which is what sets the flag the listener receives.
 */
package com.teltezo.tts.morse.morse.translators;

import android.os.AsyncTask;

import com.teltezo.tts.morse.morse.EMorsePart;

import java.util.List;

/**
 * Plays a Morse sequence part by part on a background thread. A cancel stops it at the next part,
 * or at once where it waits, and the output is turned off either way. The listener, when there is
 * one, hears the index of each letter as it starts and the end.
 */
public abstract class MorseTranslator extends AsyncTask<Void, Integer, Void> {

    protected final List<EMorsePart> parts;
    private final ITranslatorListener listener;
    protected final long morseLength;
    protected final long pauseLength;

    protected MorseTranslator(List<EMorsePart> parts, ITranslatorListener listener, long morseLength, long pauseLength) {
        this.parts = parts;
        this.listener = listener;
        this.morseLength = morseLength;
        this.pauseLength = pauseLength;
    }

    protected void begin() {
    }

    /** Plays one part for its duration in milliseconds. */
    protected abstract void play(EMorsePart part, long duration) throws InterruptedException;

    /** Turns the output off and frees it. */
    protected abstract void end();

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            begin();
            // letter counts started letters, and a new one starts with the first part and after
            // each LETTER_SPACE. For "so s" the indices 0, 1, 2 and 3 fall on S, O, the WORD_SPACE
            // and the last S, the same as the character positions.
            int letter = 0;
            boolean letterStarts = true;
            for (EMorsePart part : parts) {
                if (isCancelled()) {
                    break;
                }
                if (letterStarts) {
                    publishProgress(letter++);
                }
                play(part, part.getDuration(morseLength, pauseLength));
                letterStarts = part == EMorsePart.LETTER_SPACE;
            }
        } catch (InterruptedException e) {
            // Cancelled while waiting
        } finally {
            // Runs after a normal end, after a cancel, and after an exception from begin or play,
            // so the output is turned off and freed in each of these cases.
            end();
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (listener != null) {
            listener.currentPlayedLetter(values[0]);
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        if (listener != null) {
            listener.onMorseComplete(false);
        }
    }

    @Override
    protected void onCancelled() {
        if (listener != null) {
            listener.onMorseComplete(true);
        }
    }
}
