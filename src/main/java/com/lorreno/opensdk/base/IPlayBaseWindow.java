package com.lorreno.opensdk.base;

import android.content.Context;
import android.view.ViewGroup;

import annotations.NonNull2;
import annotations.Nullable2;

public interface IPlayBaseWindow {
    void initPlayWindow(@NonNull2 Context context, @NonNull2 ViewGroup parentView, int windowIndex, boolean needRemove);
    /**
     * The handle is a long here, while BasePlayCallback reports handles as int.
     */
    void addToPlayGroup(long handle, boolean bMainHandle);
    void uninitPlayWindow();
    boolean playAudio();
    boolean stopAudio();
    void stopAudioEx();
    void setTouchListener(@Nullable2 LCOpenSDK_TouchListener touchListener);
    boolean snapShot(@NonNull2 String path);
    boolean startRecord(@NonNull2 String path, int streamType, long timeout);
    boolean stopRecord();
    void setRenderPrivateData(boolean bshow);
    void setStreamCallback(int type);

    void pauseAsync();
    void resumeAsync();

    /**
     * Annotated non-null, so callers need no null check on the returned state.
     */
    @NonNull2
    public String getPlayState();

    final class DefaultImpls {
    }
}
