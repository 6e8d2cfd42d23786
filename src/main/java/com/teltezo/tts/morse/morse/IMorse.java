/*
 * Constant tables map each letter A–Z and digit 0–9 to its International Morse pattern, stored as
 * an ordered array of EMorsePart values that is sent from index 0 onward. SHORT stands for a dot
 * and LONG for a dash. The arrays hold only SHORT and LONG, so no gap between parts or letters is
 * encoded here. Letters use one to four parts and digits use exactly five.
 */
package com.teltezo.tts.morse.morse;

/**
 * Each field is final only as a reference, so the array elements can still be overwritten. Every
 * reader shares the same array instance, so no caller should write into one.
 */
public class IMorse {

    /**
     * Order is significant: A is SHORT then LONG, and the reverse of this array is N (LONG,
     * SHORT).
     */
    public final static EMorsePart[] A = new EMorsePart[] { EMorsePart.SHORT, EMorsePart.LONG };
    public final static EMorsePart[] B = new EMorsePart[] { EMorsePart.LONG, EMorsePart.SHORT, EMorsePart.SHORT, EMorsePart.SHORT };
    public final static EMorsePart[] C = new EMorsePart[] { EMorsePart.LONG, EMorsePart.SHORT, EMorsePart.LONG, EMorsePart.SHORT };
    public final static EMorsePart[] D = new EMorsePart[] { EMorsePart.LONG, EMorsePart.SHORT, EMorsePart.SHORT };
    /**
     * E and T are the only one-part patterns in the table, E a single SHORT and T a single LONG.
     */
    public final static EMorsePart[] E = new EMorsePart[] { EMorsePart.SHORT };
    public final static EMorsePart[] F = new EMorsePart[] { EMorsePart.SHORT, EMorsePart.SHORT, EMorsePart.LONG, EMorsePart.SHORT };
    public final static EMorsePart[] G = new EMorsePart[] { EMorsePart.LONG, EMorsePart.LONG, EMorsePart.SHORT };
    public final static EMorsePart[] H = new EMorsePart[] { EMorsePart.SHORT, EMorsePart.SHORT, EMorsePart.SHORT, EMorsePart.SHORT };
    public final static EMorsePart[] I = new EMorsePart[] { EMorsePart.SHORT, EMorsePart.SHORT };
    public final static EMorsePart[] J = new EMorsePart[] { EMorsePart.SHORT, EMorsePart.LONG, EMorsePart.LONG, EMorsePart.LONG };
    public final static EMorsePart[] K = new EMorsePart[] { EMorsePart.LONG, EMorsePart.SHORT, EMorsePart.LONG };
    public final static EMorsePart[] L = new EMorsePart[] { EMorsePart.SHORT, EMorsePart.LONG, EMorsePart.SHORT, EMorsePart.SHORT };
    public final static EMorsePart[] M = new EMorsePart[] { EMorsePart.LONG, EMorsePart.LONG };
    public final static EMorsePart[] N = new EMorsePart[] { EMorsePart.LONG, EMorsePart.SHORT };
    public final static EMorsePart[] O = new EMorsePart[] { EMorsePart.LONG, EMorsePart.LONG, EMorsePart.LONG };
    public final static EMorsePart[] P = new EMorsePart[] { EMorsePart.SHORT, EMorsePart.LONG, EMorsePart.LONG, EMorsePart.SHORT };
    public final static EMorsePart[] Q = new EMorsePart[] { EMorsePart.LONG, EMorsePart.LONG, EMorsePart.SHORT, EMorsePart.LONG };
    public final static EMorsePart[] R = new EMorsePart[] { EMorsePart.SHORT, EMorsePart.LONG, EMorsePart.SHORT };
    public final static EMorsePart[] S = new EMorsePart[] { EMorsePart.SHORT, EMorsePart.SHORT, EMorsePart.SHORT };
    public final static EMorsePart[] T = new EMorsePart[] { EMorsePart.LONG };
    public final static EMorsePart[] U = new EMorsePart[] { EMorsePart.SHORT, EMorsePart.SHORT, EMorsePart.LONG };
    public final static EMorsePart[] V = new EMorsePart[] { EMorsePart.SHORT, EMorsePart.SHORT, EMorsePart.SHORT, EMorsePart.LONG };
    public final static EMorsePart[] W = new EMorsePart[] { EMorsePart.SHORT, EMorsePart.LONG, EMorsePart.LONG };
    public final static EMorsePart[] X = new EMorsePart[] { EMorsePart.LONG, EMorsePart.SHORT, EMorsePart.SHORT, EMorsePart.LONG };
    public final static EMorsePart[] Y = new EMorsePart[] { EMorsePart.LONG, EMorsePart.SHORT, EMorsePart.LONG, EMorsePart.LONG };
    public final static EMorsePart[] Z = new EMorsePart[] { EMorsePart.LONG, EMorsePart.LONG, EMorsePart.SHORT, EMorsePart.SHORT };
    /**
     * Digits follow one rule: 1 to 5 open with that many SHORT parts and fill up to five with
     * LONG. 6 to 9 open with (digit − 5) LONG parts and fill with SHORT. For example, 7 gives two
     * LONG then three SHORT.
     */
    public final static EMorsePart[] DIGIT_1 = new EMorsePart[] { EMorsePart.SHORT, EMorsePart.LONG, EMorsePart.LONG, EMorsePart.LONG, EMorsePart.LONG };
    public final static EMorsePart[] DIGIT_2 = new EMorsePart[] { EMorsePart.SHORT, EMorsePart.SHORT, EMorsePart.LONG, EMorsePart.LONG, EMorsePart.LONG };
    public final static EMorsePart[] DIGIT_3 = new EMorsePart[] { EMorsePart.SHORT, EMorsePart.SHORT, EMorsePart.SHORT, EMorsePart.LONG, EMorsePart.LONG };
    public final static EMorsePart[] DIGIT_4 = new EMorsePart[] { EMorsePart.SHORT, EMorsePart.SHORT, EMorsePart.SHORT, EMorsePart.SHORT, EMorsePart.LONG };
    public final static EMorsePart[] DIGIT_5 = new EMorsePart[] { EMorsePart.SHORT, EMorsePart.SHORT, EMorsePart.SHORT, EMorsePart.SHORT, EMorsePart.SHORT };
    public final static EMorsePart[] DIGIT_6 = new EMorsePart[] { EMorsePart.LONG, EMorsePart.SHORT, EMorsePart.SHORT, EMorsePart.SHORT, EMorsePart.SHORT };
    public final static EMorsePart[] DIGIT_7 = new EMorsePart[] { EMorsePart.LONG, EMorsePart.LONG, EMorsePart.SHORT, EMorsePart.SHORT, EMorsePart.SHORT };
    public final static EMorsePart[] DIGIT_8 = new EMorsePart[] { EMorsePart.LONG, EMorsePart.LONG, EMorsePart.LONG, EMorsePart.SHORT, EMorsePart.SHORT };
    public final static EMorsePart[] DIGIT_9 = new EMorsePart[] { EMorsePart.LONG, EMorsePart.LONG, EMorsePart.LONG, EMorsePart.LONG, EMorsePart.SHORT };
    /**
     * 0 is treated as 10 in that rule, so 10 − 5 = 5 LONG parts fill the whole array.
     */
    public final static EMorsePart[] DIGIT_0 = new EMorsePart[] { EMorsePart.LONG, EMorsePart.LONG, EMorsePart.LONG, EMorsePart.LONG, EMorsePart.LONG };

}
