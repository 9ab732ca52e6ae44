/*
 * Declares the events a player reports back, each tagged with the int play handle of the session
 * it came from: loading, start, failure, resolution changes, stream and private data, connection
 * setup, logs and recording stop.
 */
package com.lorreno.opensdk.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface BasePlayCallback {
    void onResolutionChanged(int handle, int width, int height);
    void onPlayLoading(int handle);

    /**
     * @param handle 播放句柄
     * @param errorCode 错误码
     * @param errorMessage 错误信息描述
     * @param isWarning 是否是告警
     */
    void onPlayFail(int handle, String errorCode, String errorMessage, int isWarning);
    void onPlayBegin(int handle, String playUrl);
    void onProgressStatus(int handle, @Nullable String istimeout, @Nullable String sessionId);

    /**
     * @param iPrivateDataAdr 扩展数据
     * @param iDataLen 扩展数据长度
     */
    void onReceiveData(int handle, @Nullable String iPrivateDataAdr, int iDataLen);
    void onConnectInfoConfig(int handle, String devId, String preset, String device, int iBasePort, int iSafePort);
    /**
     * The number of valid bytes comes separately in len, so it is not taken from the length of the
     * bytes array.
     */
    void onStreamCallback(int handle, String type, byte[] bytes, int len);
    void onStreamLogInfo(int handle, @Nullable String status, @Nullable String info);
    void onRecordStop(int handle, @Nullable String path, int status);
    void onAssistFrameInfo(int handle, @NonNull String info);
}
