/*
 * Declares what a cloud recording player must offer: start playback from a cloud record parameter
 * and an optional key, stop, pause and resume with a block flag, seek, change speed, and report
 * the device id and channel it plays.
 */
package com.lorreno.opensdk.media.cloud.listener;

import com.lorreno.opensdk.media.LCOpenSDK_ParamCloudRecord;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface IPlayCloudProxy {
    /**
     * 播放云录像
     */
    void playCloud(@NonNull LCOpenSDK_ParamCloudRecord param, @Nullable String enKey);

    /**
     * 停止播放 云盘录像
     */
    void stopCloud(boolean flush);

    /**
     * 暂停录像回放
     *
     * @param block 暂停时设备是否阻塞不再发送数据
     */
    void pause(boolean block);

    /**
     * 继续播放暂停的录像回放
     */
    void resume(boolean unblock);

    /**
     * 录像回放移动播放进度
     */
    void seek(long time,boolean hasDemuxComplete);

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
