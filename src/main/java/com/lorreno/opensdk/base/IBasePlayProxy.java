package com.lorreno.opensdk.base;

import android.view.View;

import annotations.NonNull2;
import annotations.Nullable2;

public interface IBasePlayProxy {
    void onPlayLoading();
    /**
     * Unlike BasePlayCallback.onPlayFail, no handle is passed, both strings may be null and the
     * kind of failure is an int errType.
     */
    void onPlayFail(@Nullable2 String errorCode, @Nullable2 String errorMessage, int errType);
    boolean playAudio();
    boolean stopAudio();
    void stopAudioEx();
    float getScale();
    void doScale(float scale);
    void doTranslate(float ratioX, float ratioY);
    boolean doTranslateBegin();
    boolean doTranslateEnd();
    void setOnTouchListener(@Nullable2 LCOpenSDK_TouchListener touchListener);
    void setOnCustomTouchListener(@Nullable2 View.OnTouchListener touchListener);
    boolean snapShot(@NonNull2 String path);
    boolean startRecord(@NonNull2 String path, int streamType, long timeout);
    boolean stopRecord();
}
