package com.teltezo.tts.morse.morse.translators;

public interface ITranslatorListener {

    void onMorseComplete(boolean canceld);

    void currentPlayedLetter(int letterIndex);
}
