/*
 * Lazily built singleton that connects event records to the listener held in LCOpenSDK_BuryPoint.
 * callBack serializes a BuryPointData to JSON with Gson and hands that string to the listener.
 * getRequestId exposes the request id stored there, with null normalised to an empty string.
 */
package com.lorreno.opensdk.burypoint;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorreno.common.log.LCLogger;
import com.lorreno.opensdk.data.BuryPointData;

public class BuryPointManager {
    private volatile static BuryPointManager instance = null;
    private static final String TAG = "BuryPointManager";
    private Gson gson = new Gson();

    /**
     * Double-checked locking on the class; the volatile field makes the fully constructed instance
     * visible to other threads.
     */
    public static BuryPointManager getInstance() {
        if (instance == null) {
            synchronized (BuryPointManager.class) {
                if (instance == null) {
                    instance = new BuryPointManager();
                }
            }
        }
        return instance;
    }

    private BuryPointManager() {
    }

    public String getRequestId() {
        // A null or empty stored id both give "", so callers never receive null.
        if (TextUtils.isEmpty(LCOpenSDK_BuryPoint.getRequestid())) {
            return "";
        } else {
            return LCOpenSDK_BuryPoint.getRequestid();
        }
    }

    public void callBack(BuryPointData appdata) {
        LCLogger.i(TAG, "callBackBuryData listener: " + (LCOpenSDK_BuryPoint.getListener() != null));
        // Nothing is sent when no listener is registered or the data is null, but the listener
        // check is still logged first.
        if (LCOpenSDK_BuryPoint.getListener() != null && appdata != null) {
            LCLogger.i(TAG, "callBackBuryData data: " + appdata.toString());
            LCOpenSDK_BuryPoint.getListener().callback(gson.toJson(appdata));
        }
    }
}
