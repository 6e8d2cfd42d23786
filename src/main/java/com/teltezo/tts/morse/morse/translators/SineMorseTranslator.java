/*
 * begin opens a streaming mono 16-bit track and starts it, play writes each part as 10 ms chunks
 * of tone or of zeros, and end stops and frees the track. A cancel is noticed through isCancelled
 * between chunks.
 */
package com.teltezo.tts.morse.morse.translators;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.teltezo.tts.morse.morse.EMorsePart;

import java.util.List;

/**
 * Plays a sine tone for each SHORT and LONG and silence for each space. The track blocks each write
 * until there is room, so the writes keep the timing.
 */
public class SineMorseTranslator extends MorseTranslator {

    private static final int SAMPLE_RATE = 44100;
    private static final double FREQUENCY = 700;
    /** Samples per write: 10 ms, so that a cancel is heard at once. */
    private static final int CHUNK = SAMPLE_RATE / 100;

    private AudioTrack audioTrack;

    public SineMorseTranslator(List<EMorsePart> parts, ITranslatorListener listener, long morseLength, long pauseLength) {
        super(parts, listener, morseLength, pauseLength);
    }

    @Override
    protected void begin() {
        // At least one chunk, CHUNK * 2 bytes, so a single write always fits in the buffer.
        int bufferSize = Math.max(AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT), CHUNK * 2);
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        audioTrack.play();
    }

    @Override
    protected void play(EMorsePart part, long duration) {
        // 75 ms gives 75 * 44100 / 1000 = 3307 samples, with the half sample cut off. That is
        // seven full chunks of 441 samples and a last chunk of 220.
        int samples = (int) (duration * SAMPLE_RATE / 1000);
        byte[] buffer = new byte[CHUNK * 2];
        for (int written = 0; written < samples && !isCancelled(); written += CHUNK) {
            int count = Math.min(CHUNK, samples - written);
            for (int i = 0; i < count; i++) {
                // The phase counts from the part's first sample, so each signal starts at zero.
                // sin stays within ±1, so the product fits a short.
                short sample = part.isSignal()
                        ? (short) (Math.sin(2 * Math.PI * FREQUENCY * (written + i) / SAMPLE_RATE) * Short.MAX_VALUE)
                        : 0;
                // 16-bit PCM, little-endian
                buffer[2 * i] = (byte) sample;
                buffer[2 * i + 1] = (byte) (sample >> 8);
            }
            audioTrack.write(buffer, 0, count * 2);
        }
    }

    @Override
    protected void end() {
        if (audioTrack != null) {
            audioTrack.pause();
            // flush, called after pause, drops the samples still queued, so a cancel goes silent
            // at once.
            audioTrack.flush();
            audioTrack.release();
            audioTrack = null;
        }
    }
}
