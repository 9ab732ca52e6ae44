/*
 * Extends the base window contract with local file playback: start from a path, stop with a flush
 * flag, seek to a millisecond timestamp, and register the callback that receives the events.
 */
package com.lorreno.opensdk.media.local.listener;

import com.lorreno.opensdk.base.IPlayBaseWindow;

import androidx.annotation.NonNull;

public interface IPlayLocalWindow extends IPlayBaseWindow {

    /**
     * 播放本地文件
     *
     * @param filePath 文件路径
     */
    void playFile(@NonNull String filePath);

    /**
     * 停止播放本地文件
     */
    void stopFilePlay(boolean flush);

    /**
     * 录像回放移动播放进度
     *
     * @param timeStamp 时间戳(ms)
     */
    void seek(long timeStamp);

    /**
     * 设置本地播放回调
     */
    void setPlayLocalListener(@NonNull LCOpenSDK_PlayLocalListener listener);
}
