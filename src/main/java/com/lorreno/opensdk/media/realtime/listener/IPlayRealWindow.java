/*
 * Extends the base window contract for live playback over RTSP, with two ways to start, a stop, a
 * callback setter, device id and channel getters, and a local network check.
 */
package com.lorreno.opensdk.media.realtime.listener;

import com.lorreno.opensdk.base.IPlayBaseWindow;
import com.lorreno.opensdk.media.LCOpenSDK_ParamReal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.Deprecated;

/**
 * Of the two playRtspReal overloads, the one taking a separate address, credentials, channel and
 * stream type is marked deprecated, so new callers should pass an LCOpenSDK_ParamReal instead.
 */
public interface IPlayRealWindow extends IPlayBaseWindow {

    /**
     * rtsp拉流播放
     *
     * @param type        传输码率类型：1代表高清  2代表普清 4代表智能分析码流
     * @param isStartStop 是否预加载状态
     */
    @Deprecated(message = "This interface is no longer maintained. It is recommended to use LCOpenSDK as the parameter transfer_ Interface of ParamReal")
    void playRtspReal(@NonNull String rtspAddress, @NonNull String username,
                      @NonNull String password, int channelId, int type, boolean isStartStop);


    /**
     * rtsp拉流播放
     */
    void playRtspReal(@NonNull LCOpenSDK_ParamReal param);

    /**
     * 停止rtsp拉流播放
     */
    void stopRtspReal(boolean block);

    /**
     * 设置实时播放回调
     */
    void setPlayRealListener(@NonNull LCOpenSDK_PlayRealListener listener);

    /**
     * 获取播放设备的deviceId
     */
    @Nullable
    String getDeviceId();

    /**
     * 获取播放设备通道
     */
    @Nullable
    Integer getChannelId();

    /**
     * 是否局域网直播
     */
    boolean isP2P();
}
