/*
 * Supplies a concrete playback callback for local files in which every method is empty. It can be
 * passed as it is to ignore all events, or subclassed to handle only some of them.
 */
package com.lorreno.opensdk.media.local.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorreno.opensdk.base.BasePlayCallback;

/**
 * 播放本地文件回调
 *
 */
public class LCOpenSDK_PlayLocalListener implements BasePlayCallback {

    /**
     * 本地文件播放回放完成
     */
    public void onPlayFinished(int windowIndex,@Nullable String filePath) {

    }

    /**
     * 录像回放时间戳
     *
     * @param timeStamp 回放当前时间戳
     */
    public void onPlayTime(int windowIndex,String filePath,long timeStamp) {

    }
    /**
     * Like every override below, it does nothing, so the player's call has no effect unless a
     * subclass replaces it.
     */
    @Override
    public void onPlayLoading(int index) {

    }

    @Override
    public void onPlayBegin(int index, String filePath) {

    }

    @Override
    public void onReceiveData(int index, @Nullable String id, int length) {

    }

    @Override
    public void onRecordStop(int index, @Nullable String id, int error) {

    }

    @Override
    public void onProgressStatus(int index, @Nullable String id, @Nullable String status) {

    }

    @Override
    public void onStreamCallback(int index, String deviceId,byte[] b, int dataLen) {

    }

    @Override
    public void onStreamLogInfo(int index,@Nullable String type,@Nullable String detail) {

    }

    /**
     * The parameter names here differ from those in the other listeners, but the types match the
     * same interface method.
     */
    @Override
    public void onConnectInfoConfig(int index, String ip, String type, String ip2, int port, int flags) {

    }

    @Override
    public void onResolutionChanged(int index, int width, int height) {

    }

    @Override
    public void onAssistFrameInfo(int index, @NonNull String result) {

    }

    @Override
    public void onPlayFail(int index, String filePath, String errorId, int error) {

    }

}
