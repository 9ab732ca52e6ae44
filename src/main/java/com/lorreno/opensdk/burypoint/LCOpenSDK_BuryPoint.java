/*
 * Static, process-wide store for one event listener and one request id. BuryPointManager reads
 * both when it forwards data and when a new BuryPointData is stamped.
 */
package com.lorreno.opensdk.burypoint;

import com.lorreno.opensdk.listener.LCOpenSDK_BuryPointListener;

/**
 * 功能描述：埋点上报统计功能
 */
public class LCOpenSDK_BuryPoint {
    private static final String TAG = "LCOpenSDK_BuryPoint";
    private static LCOpenSDK_BuryPointListener listener = null;
    private static String requestid;

    public static String getRequestid() {
        return requestid;
    }

    public static void setRequestid(String requestid) {
        LCOpenSDK_BuryPoint.requestid = requestid;
    }

    public static LCOpenSDK_BuryPointListener getListener() {
        return listener;
    }

    /**
     * 添加埋点回调监听
     *
     * @param l 回调监听接口
     */
    public static void addBuryPointListener(LCOpenSDK_BuryPointListener l) {
        // Only one listener is kept, so a second call replaces the first rather than adding to it.
        listener = l;
    }

    /**
     * 移除埋点回调监听
     */
    public static void removeBuryPointListener() {
        listener = null;
    }
}
