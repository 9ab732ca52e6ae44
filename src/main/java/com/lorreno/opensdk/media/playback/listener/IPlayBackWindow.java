/*
 * Extends the base window contract for record stream playback. A window starts from a record
 * parameter, can stop with a block flag, change speed and seek, reports the device id and channel
 * it plays, and tells whether playback is on the local network.
 */
package com.lorreno.opensdk.media.playback.listener;

import com.lorreno.opensdk.base.IPlayBaseWindow;
import com.lorreno.opensdk.media.LCOpenSDK_ParamRecord;
import com.lorreno.opensdk.media.cloud.listener.LCOpenSDK_PlayBackListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface IPlayBackWindow extends IPlayBaseWindow {

    /**
     * 播放录像流
     */
     void playRecordStream(@NonNull LCOpenSDK_ParamRecord param);

    /**
     * 停止播放录像流 (如易sdk录像回放)
     */
    void stopRecordStream(boolean block);

    /**
     * 设置流录像倍速回放
     */
     void setPlaySpeed(float speed);

    /**
     * 录像回放移动播放进度
     */
    void seek(long timestamp);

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
     * 设置录像回放回调
     */
     void setPlayBackListener(@NonNull LCOpenSDK_PlayBackListener listener);

    /**
     *  是否是局域网录像回放
     */
    boolean isP2P();
}
