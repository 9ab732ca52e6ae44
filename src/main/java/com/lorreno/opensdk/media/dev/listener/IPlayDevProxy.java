package com.lorreno.opensdk.media.dev.listener;

import com.lorreno.opensdk.media.LCOpenSDK_ParamDeviceRecord;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Playback of device-local recordings. param must be non-null while url may be null. getDeviceId
 * and getChannelId may return null.
 */
public interface IPlayDevProxy {

    /**
     * 直连局域网设备本地录像 回放
     */
    void playDevRecord(@NonNull LCOpenSDK_ParamDeviceRecord param, @Nullable String url);

    /**
     * 停止播放 局域网设备录像/远程设备本地录像
     */
    void stopDevRecord(boolean flush);

    /**
     * 是否局域网回放
     */
    boolean isP2P();

    /**
     * 录像回放
     * 暂停录像回放
     *
     * @param block 暂停时设备是否阻塞不再发送数据
     */
    void pause(boolean block);

    /**
     * 录像回放
     * 继续播放暂停的录像回放
     *
     * @param unblock true 解除block状态
     */
    void resume(boolean unblock);

    /**
     * 录像回放移动播放进度
     */
    void seek(long time, boolean hasDemuxComplete);

    /**
     * 设置流录像倍速回放
     */
    void setPlaySpeed(float speed);

    /**
     * 获取播放设备的 deviceId
     */
    @Nullable
    String getDeviceId();

    /**
     * 获取播放设备通道
     */
    @Nullable
    Integer getChannelId();

}
