/*
 * Translators ask each part whether it is a signal, to choose on or off, and how long it lasts, to
 * know how long to hold that state.
 */
package com.teltezo.tts.morse.morse;

/**
 * The parts of a Morse sequence and their length in units. SHORT and LONG are signals, measured in
 * the morse length; the spaces are silent, measured in the pause length. A letter is followed by
 * LETTER_SPACE, and a space between words adds WORD_SPACE and its own LETTER_SPACE, so the gap
 * between two words is seven pause lengths in all.
 */
public enum EMorsePart {
    SHORT(1, true),
    LONG(3, true),
    SYMBOL_SPACE(1, false),
    LETTER_SPACE(3, false),
    WORD_SPACE(1, false);

    private final int units;
    private final boolean signal;

    EMorsePart(int units, boolean signal) {
        this.units = units;
        this.signal = signal;
    }

    public boolean isSignal() {
        return signal;
    }

    /**
     * Units times the matching length: LONG at a morse length of 75 gives 225, and LETTER_SPACE at
     * a pause length of 100 gives 300. A zero length gives zero.
     */
    public long getDuration(long morseLength, long pauseLength) {
        return units * (signal ? morseLength : pauseLength);
    }
}
