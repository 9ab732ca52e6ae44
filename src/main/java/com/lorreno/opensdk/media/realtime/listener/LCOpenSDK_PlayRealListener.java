/*
 * Supplies a concrete live playback callback whose methods are all empty, so it can be used as it
 * is or subclassed to handle chosen events.
 */
package com.lorreno.opensdk.media.realtime.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorreno.opensdk.base.BasePlayCallback;

/**
 * 实时播放回调
 *
 */
public class LCOpenSDK_PlayRealListener implements BasePlayCallback {

    /**
     * A no-op, like every method in this class, until a subclass overrides it.
     */
    @Override
    public void onPlayBegin(int windowIndex,String deviceId) {

    }

    @Override
    public void onPlayLoading(int index) {

    }

    @Override
    public void onReceiveData(int index,@Nullable String id, int length) {

    }

    @Override
    public void onRecordStop(int index,@Nullable String id, int error) {

    }

    @Override
    public void onProgressStatus(int index,@Nullable String id, @Nullable String status) {

    }

    @Override
    public void onStreamCallback(int index, String deviceId,byte[] b, int dataLen) {

    }

    @Override
    public void onStreamLogInfo(int index,@Nullable String type, @Nullable String detail) {
    }

    @Override
    public void onConnectInfoConfig(int index, String ip, String type, String ip2, int port, int flags) {

    }

    @Override
    public void onResolutionChanged(int index, int width, int height) {

    }

    @Override
    public void onAssistFrameInfo(int index, @NonNull String result) {

    }

    public void onIVSInfo(int index,int sdkInstance){

    }

    /**
     * Empty, so a failed play has no effect here unless a subclass overrides it.
     */
    @Override
    public void onPlayFail(int index, String type, String errorId, int error) {

    }

}
