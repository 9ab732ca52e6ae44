/*
 * Declares what a player proxy offers its caller: loading and failure notices, audio control,
 * scaling and panning, touch listeners, and snapshots and recording to a file path.
 */
package com.lorreno.opensdk.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface IBasePlayProxy {
    void onPlayLoading();
    /**
     * Unlike BasePlayCallback.onPlayFail, this takes no play handle and reports the error kind as
     * an int errType.
     */
    void onPlayFail(@Nullable String errorCode, @Nullable String errorMessage, int errType);
    boolean playAudio();
    boolean stopAudio();
    void stopAudioEx();
    float getScale();
    void doScale(float scale);
    void doTranslate(float ratioX, float ratioY);
    boolean doTranslateBegin();
    boolean doTranslateEnd();
    void setOnTouchListener(@Nullable LCOpenSDK_TouchListener touchListener);
    void setOnCustomTouchListener(@Nullable View.OnTouchListener touchListener);
    boolean snapShot(@NonNull String path);
    boolean startRecord(@NonNull String path, int streamType, long timeout);
    boolean stopRecord();
}
