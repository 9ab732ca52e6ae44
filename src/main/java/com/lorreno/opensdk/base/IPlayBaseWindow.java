/*
 * Declares a play window that is set up inside a parent ViewGroup and torn down by
 * uninitPlayWindow, joined to player handles through addToPlayGroup, and offering audio, snapshot,
 * recording, private-data rendering, stream callbacks, async pause and resume, and a play-state
 * string.
 */
package com.lorreno.opensdk.base;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface IPlayBaseWindow {
    void initPlayWindow(@NonNull Context context, @NonNull ViewGroup parentView, int windowIndex, boolean needRemove);
    /**
     * Handles are long here, while BasePlayCallback passes them as int.
     */
    void addToPlayGroup(long handle, boolean bMainHandle);
    void uninitPlayWindow();
    boolean playAudio();
    boolean stopAudio();
    void stopAudioEx();
    void setTouchListener(@Nullable LCOpenSDK_TouchListener touchListener);
    boolean snapShot(@NonNull String path);
    boolean startRecord(@NonNull String path, int streamType, long timeout);
    boolean stopRecord();
    void setRenderPrivateData(boolean bshow);
    void setStreamCallback(int type);

    void pauseAsync();
    void resumeAsync();

    @NonNull
    public String getPlayState();

    final class DefaultImpls {
    }
}
