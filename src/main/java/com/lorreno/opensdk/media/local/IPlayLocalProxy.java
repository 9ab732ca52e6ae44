package com.lorreno.opensdk.media.local;

import androidx.annotation.NonNull;

import com.lorreno.opensdk.base.IBasePlayProxy;

/**
 * seek here takes a boxed Long and Boolean, unlike the primitive long seek of IPlayLocalWindow, so
 * callers can pass null.
 */
public interface IPlayLocalProxy extends IBasePlayProxy {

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
     * 播放本地文件
     * 暂停录像回放
     *
     * @param block 暂停时设备是否阻塞不再发送数据
     */
    void pause(boolean block);

    /**
     * 播放本地文件
     * 继续播放暂停的录像回放
     */
    void resume(boolean unblock);

    /**
     * 播放文件
     * 录像回放移动播放进度
     *
     * @param timeStamp  时间戳(ms)
     */
    void seek(Long timeStamp, Boolean hasDemuxComplete);
}
