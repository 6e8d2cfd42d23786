/*
 * Runs on the MorseTranslator background thread. begin opens the camera and starts its preview,
 * each play sets the torch and then sleeps for the part, and end turns the torch off and releases
 * the camera.
 */
package com.teltezo.tts.morse.morse.translators;

import android.hardware.Camera;

import com.teltezo.tts.morse.morse.EMorsePart;

import java.util.List;

/** Turns the camera's torch on for each SHORT and LONG and off for each space. */
public class FlashlightMorseTranslator extends MorseTranslator {

    private Camera camera;

    public FlashlightMorseTranslator(List<EMorsePart> parts, ITranslatorListener listener, long morseLength, long pauseLength) {
        super(parts, listener, morseLength, pauseLength);
    }

    /**
     * Reads the whole parameter set, changes it and writes it back. It is called only while camera
     * is open.
     */
    private void torch(boolean on) {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }

    @Override
    protected void begin() {
        camera = Camera.open();
        camera.startPreview();
    }

    @Override
    protected void play(EMorsePart part, long duration) throws InterruptedException {
        torch(part.isSignal());
        Thread.sleep(duration);
    }

    @Override
    protected void end() {
        // camera is null when Camera.open failed. It is cleared after release, so a second end
        // does nothing.
        if (camera != null) {
            torch(false);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
