/*
 * Plays an audio file in a loop on a background thread through one shared MediaPlayer. playFile
 * validates the path, marks playing and starts an AudioRunnable. The runnable resets, loads and
 * starts the player while holding the AudioConfig lock. stop takes the same lock to stop, release
 * and null the player, so a later playFile builds a fresh one.
 */
package com.lorreno.opensdk.configwifi;

import android.annotation.TargetApi;
import android.media.MediaPlayer;
import android.os.Build;

import com.lorreno.common.log.LCLogger;

import java.io.File;
import java.io.IOException;

public class AudioConfig {
    private static final String TAG = "LCOpenSDK_AudioConfig   : ";

    private MediaPlayer mediaPlayer = null;
    /**
     * Set by playFile before the worker starts, so a second call made before prepare finishes is
     * still refused; cleared by stop and on a load failure.
     */
    private boolean playing = false;

    public class AudioRunnable implements Runnable {
        String filePath = "";

        /**
         * The shared MediaPlayer is created here, on the caller's thread, so it exists before
         * run() uses it.
         */
        public AudioRunnable(String filePath) {
            this.filePath = filePath;
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                LCLogger.d(TAG, "construct  MediaPlayer");
            }
        }

        @Override
        @TargetApi(Build.VERSION_CODES.CUPCAKE)
        public void run() {
            try {
                synchronized (AudioConfig.this) {
                    // stop() may already have released the player before this thread got here.
                    if (mediaPlayer == null) {
                        return;
                    }
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(filePath);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    // Looping is switched on right after start, so the file repeats until stop is
                    // called.
                    mediaPlayer.setLooping(true);
                    playing = true;
                }
            } catch (IOException e) {
                playing = false;
                LCLogger.e(TAG, e.toString());
                e.printStackTrace();
                // On a load failure the player is also released, so the next playFile starts from
                // a new MediaPlayer.
                stop();
            }
        }
    }

    /**
     * Returns -1 for a null or empty path, a missing file, or playback already under way, and 0
     * once the worker thread is started; 0 does not mean the file loaded.
     */
    public final int playFile(String filePath) {
        if (filePath == null || filePath.length() == 0) {
            LCLogger.e(TAG, "the filePath  is invalid");
            return -1;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            LCLogger.e(TAG, "the voice file is not exists");
            return -1;
        }
        if (playing || (mediaPlayer != null && mediaPlayer.isPlaying())) {
            LCLogger.e(TAG, "the voice data  is playing");
            return -1;
        }

        playing = true;
        // The runnable's constructor creates the MediaPlayer here, on the calling thread, if none
        // exists yet.
        new Thread(new AudioRunnable(filePath)).start();
        return 0;
    }

    public final void stop() {

        playing = false;

        synchronized (this) {
            if (mediaPlayer != null) {
                // The player is stopped if it is playing, then released and the field cleared.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                LCLogger.d(TAG, "stop and release MediaPlayer");
                mediaPlayer = null;

            }
        }
    }
}
