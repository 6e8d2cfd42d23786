/*
 * Turns text into one flat list of EMorsePart values. Each character is looked up through
 * EMorseSymbol, and its parts with pauses are appended, followed by a LETTER_SPACE.
 */
package com.teltezo.tts.morse.morse;

import java.util.ArrayList;
import java.util.List;

public class MorseUtil {

	private static final long atomicMorseLength = 75;


	public static long getAtomicMorseLength() {
		return atomicMorseLength;
	}

	public static List<EMorsePart> generateMorseSequence(String inputString) {
		List<EMorsePart> lstMorse = new ArrayList<>();
		// trim strips only the leading and trailing whitespace, and inner spaces stay for lookup.
		// Upper-casing makes lower-case letters use the same lookup.
		String inputStringWithoutWhiteSpaces = inputString.trim().toUpperCase();
		try {
			for(int i=0;i<inputStringWithoutWhiteSpaces.length();i++) {
				char morseChar = inputStringWithoutWhiteSpaces.charAt(i);
				EMorseSymbol morseSymbol = EMorseSymbol.getBySymbol(morseChar);
				if(morseSymbol != null) {
					lstMorse.addAll(morseSymbol.getPartsWithPauses());
					lstMorse.add(EMorsePart.LETTER_SPACE);
				}
			}
		} catch (Exception e) {
			// Could not generate morse part
		}
		// Characters with no symbol are skipped. If a lookup throws, the parts gathered so far are
		// still returned.
		return lstMorse;
	}
}
