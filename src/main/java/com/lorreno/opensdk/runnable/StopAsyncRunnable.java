/*
 * Runs an asynchronous stop of a player window as a task, passing the ex flag given at
 * construction to stopAsyncEx. If the window has already been collected, the task does nothing.
 */
package com.lorreno.opensdk.runnable;

import com.lorreno.common.play.PlayWindow;
import com.lorreno.opensdk.media.rest.RunnableRest;

import java.lang.ref.WeakReference;

public class StopAsyncRunnable extends RunnableRest
{

    private WeakReference<PlayWindow> windowRef;
    private boolean ex;
    public StopAsyncRunnable(PlayWindow windowRef, boolean ex)
    {
        this.windowRef = new WeakReference<>(windowRef);
        this.ex = ex;
    }

    @Override
    public void run(long breakPoint)
    {
        PlayWindow playWindow = windowRef.get();
        if (playWindow == null)
        {
            return;
        }
        playWindow.stopAsyncEx(ex);
    }
}
