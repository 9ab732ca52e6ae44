/*
 * Stops audio on a player window as a task. The window is held weakly, so a collected window turns
 * the task into a no-op.
 */
package com.lorreno.opensdk.runnable;

import com.lorreno.common.play.PlayWindow;
import com.lorreno.opensdk.media.rest.RunnableRest;

import java.lang.ref.WeakReference;

public class StopAudioRunnable extends RunnableRest
{

    private WeakReference<PlayWindow> windowRef;

    public StopAudioRunnable(PlayWindow windowRef)
    {
        this.windowRef = new WeakReference<>(windowRef);
    }

    @Override
    public void run(long breakPoint)
    {
        PlayWindow playWindow = windowRef.get();
        if (playWindow == null)
        {
            return;
        }
        playWindow.stopAudio();
    }
}
