/*
 * begin starts the whole pattern a single time, with repeat index -1, while the MorseTranslator
 * part loop runs alongside it for the letter updates. end cancels the vibration, which also cuts
 * it short after a cancel. A null vibrator skips only the vibration; the timing and letter updates
 * still run.
 */
package com.teltezo.tts.morse.morse.translators;

import android.os.Vibrator;

import com.teltezo.tts.morse.morse.EMorsePart;

import java.util.ArrayList;
import java.util.List;

/** Plays the sequence as one vibration pattern: the vibrator runs for each SHORT and LONG. */
public class VibrateMorseTranslator extends MorseTranslator {

    private final Vibrator vibrator;

    public VibrateMorseTranslator(List<EMorsePart> parts, ITranslatorListener listener, long morseLength, long pauseLength, Vibrator vibrator) {
        super(parts, listener, morseLength, pauseLength);
        this.vibrator = vibrator;
    }

    /** Off and on times in turn, starting with off; neighbouring spaces are joined. */
    long[] getPattern() {
        List<Long> times = new ArrayList<>();
        times.add(0L);
        for (EMorsePart part : parts) {
            long duration = part.getDuration(morseLength, pauseLength);
            if (part.isSignal() == (times.size() % 2 == 0)) {
                times.add(duration);
            } else {
                times.set(times.size() - 1, times.get(times.size() - 1) + duration);
            }
        }
        // Vibrator.vibrate takes a long[], so the boxed list is copied out.
        long[] pattern = new long[times.size()];
        for (int i = 0; i < pattern.length; i++) {
            pattern[i] = times.get(i);
        }
        return pattern;
    }

    @Override
    protected void begin() {
        if (vibrator != null) {
            vibrator.vibrate(getPattern(), -1);
        }
    }

    @Override
    protected void play(EMorsePart part, long duration) throws InterruptedException {
        // The vibrator follows the pattern itself; this keeps the letter index in step with it.
        Thread.sleep(duration);
    }

    @Override
    protected void end() {
        if (vibrator != null) {
            // Stops the pattern even in mid-sequence, as after a cancel interrupts the sleep.
            vibrator.cancel();
        }
    }
}
