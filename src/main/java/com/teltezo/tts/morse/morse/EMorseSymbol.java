/*
 * Maps a character to its array of parts. getBySymbol finds the constant, and getPartsWithPauses
 * expands its parts into playing order within one letter; the gap after the letter is not added
 * here.
 */
package com.teltezo.tts.morse.morse;

import java.util.ArrayList;
import java.util.List;

/**
 * The characters that have a Morse code: letters and digits with their IMorse parts, and the space
 * between words.
 */
public enum EMorseSymbol {
    A('A', IMorse.A),
    B('B', IMorse.B),
    C('C', IMorse.C),
    D('D', IMorse.D),
    E('E', IMorse.E),
    F('F', IMorse.F),
    G('G', IMorse.G),
    H('H', IMorse.H),
    I('I', IMorse.I),
    J('J', IMorse.J),
    K('K', IMorse.K),
    L('L', IMorse.L),
    M('M', IMorse.M),
    N('N', IMorse.N),
    O('O', IMorse.O),
    P('P', IMorse.P),
    Q('Q', IMorse.Q),
    R('R', IMorse.R),
    S('S', IMorse.S),
    T('T', IMorse.T),
    U('U', IMorse.U),
    V('V', IMorse.V),
    W('W', IMorse.W),
    X('X', IMorse.X),
    Y('Y', IMorse.Y),
    Z('Z', IMorse.Z),
    DIGIT_1('1', IMorse.DIGIT_1),
    DIGIT_2('2', IMorse.DIGIT_2),
    DIGIT_3('3', IMorse.DIGIT_3),
    DIGIT_4('4', IMorse.DIGIT_4),
    DIGIT_5('5', IMorse.DIGIT_5),
    DIGIT_6('6', IMorse.DIGIT_6),
    DIGIT_7('7', IMorse.DIGIT_7),
    DIGIT_8('8', IMorse.DIGIT_8),
    DIGIT_9('9', IMorse.DIGIT_9),
    DIGIT_0('0', IMorse.DIGIT_0),
    SPACE(' ', new EMorsePart[] { EMorsePart.WORD_SPACE });

    private final char symbol;
    /**
     * The array passed in is kept as it is, not copied, and nothing here changes it.
     */
    private final EMorsePart[] parts;

    EMorseSymbol(char symbol, EMorsePart[] parts) {
        this.symbol = symbol;
        this.parts = parts;
    }

    /** Returns null for a character that has no code. */
    public static EMorseSymbol getBySymbol(char symbol) {
        // A linear scan with an exact char match, so lowercase 'a' or an accented letter gives
        // null. values() returns a new array on each call.
        for (EMorseSymbol morseSymbol : values()) {
            if (morseSymbol.symbol == symbol) {
                return morseSymbol;
            }
        }
        return null;
    }

    /** The parts with a SYMBOL_SPACE between each two of them. */
    public List<EMorsePart> getPartsWithPauses() {
        // A new list on each call, so callers may change it. Parts [X, Y, Z] give [X,
        // SYMBOL_SPACE, Y, SYMBOL_SPACE, Z]; a single part gives itself alone, and SPACE gives
        // only [WORD_SPACE].
        List<EMorsePart> lstParts = new ArrayList<>();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                lstParts.add(EMorsePart.SYMBOL_SPACE);
            }
            lstParts.add(parts[i]);
        }
        return lstParts;
    }
}
