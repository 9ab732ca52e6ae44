/*
 * Uninitialises a player window as a task. The window is held weakly, and the task does nothing
 * once the window has been collected.
 */
package com.lorreno.opensdk.runnable;

import com.lorreno.common.play.PlayWindow;
import com.lorreno.opensdk.media.rest.RunnableRest;

import java.lang.ref.WeakReference;

public class UninitRunnable extends RunnableRest{
    private WeakReference<PlayWindow> windowRef;

    public UninitRunnable(PlayWindow windowRef){
        this.windowRef = new WeakReference<>(windowRef);
    }

    @Override
    public void run(long breakPoint) {
        PlayWindow window = windowRef.get();
        if (window == null) {
            return;
        }
        window.uninit();
    }
}
