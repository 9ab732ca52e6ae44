/*
 * Pauses a player window as a task, choosing the asynchronous or the blocking pause by the flag
 * given at construction.
 */
package com.lorreno.opensdk.runnable;

import android.os.Looper;

import com.lorreno.common.log.LCLogger;
import com.lorreno.common.play.PlayWindow;
import com.lorreno.opensdk.media.rest.RunnableRest;

import java.lang.ref.WeakReference;

public class PausePlayRunnable extends RunnableRest
{

    /**
     * Held weakly, so the task does not keep the window from being collected; if the window has
     * been collected, run does nothing.
     */
    private WeakReference<PlayWindow> windowRef;
    private boolean async;
    public PausePlayRunnable(PlayWindow windowRef, boolean async)
    {
        this.windowRef = new WeakReference<>(windowRef);
        this.async = async;
    }

    @Override
    public void run(long breakPoint)
    {
        PlayWindow playWindow = windowRef.get();
        // Logs whether the task runs on the main thread.
        LCLogger.d("PlayWindow_PauseTask", "===========" + (Looper.myLooper() == Looper.getMainLooper()));
        if (playWindow == null)
        {
            return;
        }

        if (async)
        {
            playWindow.pauseAsync();
        } else
        {
            playWindow.pause();
        }
    }
}
