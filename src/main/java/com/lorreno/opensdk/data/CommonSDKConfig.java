/*
 * Serializable set of SDK options: three integer switches that default to 0, and a custom play pid
 * string that defaults to empty and is marked non-null. toString logs them all for debugging.
 */
package com.lorreno.opensdk.data;

import java.io.Serializable;

import androidx.annotation.NonNull;

/**
 * 功能描述：SDK 配置相关
 */
public class CommonSDKConfig implements Serializable, Cloneable {
    private int linkMts2p2p = 0;
    private int useUrlV6 = 0;
    @NonNull
    private String customPlayPids = "";
    private int cloudPlayConnType = 0;

    public int getLinkMts2p2p() {
        return linkMts2p2p;
    }

    public int getUseUrlV6() {
        return useUrlV6;
    }

    @NonNull
    public String getCustomPlayPids() {
        return customPlayPids;
    }

    /**
     * 设置 link_mts2p2p 配置项
     */
    public void setLinkMts2p2p(int link_mts2p2p) {
        this.linkMts2p2p = link_mts2p2p;
    }

    /**
     * 设置是否使用url v6协议
     */
    public void setUseUrlV6(int useV6){this.useUrlV6 = useV6;}

    /**
     * 设置自定义播放 pid
     */
    public void setCustomPlayPids(@NonNull String customPlayPids) {
        this.customPlayPids = customPlayPids;
    }

    /**
     * 视频即点即回的连接方式
     */
    public void setCloudPlayConnType(int cloudplay_conntype) {
        this.cloudPlayConnType = cloudplay_conntype;
    }

    public int getCloudPlayConnType() {
        return cloudPlayConnType;
    }

    @Override
    public String toString() {
        // The labels use snake_case option keys such as link_mts2p2p and cloudplay_conntype rather
        // than the field names.
        return "CommonSDKConfig{" +
                "link_mts2p2p=" + linkMts2p2p +
                ", useUrlV6=" + useUrlV6 +
                ", customPlayPids='" + customPlayPids + '\'' +
                ", cloudplay_conntype=" + cloudPlayConnType +
                '}';
    }
}
