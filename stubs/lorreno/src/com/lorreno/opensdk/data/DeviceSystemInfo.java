// Stand-in for the camera SDK's phone description for its reports (vendor camera SDK): Android's
// version and the network the phone is on; reporting is off until the SDK's set-up enables it,
// which the stand-in never does.
package com.lorreno.opensdk.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;

import com.lorreno.opensdk.api.client.AppContextHolder;

public class DeviceSystemInfo {
    private static final DeviceSystemInfo INSTANCE = new DeviceSystemInfo();

    public static DeviceSystemInfo getInstance() {
        return INSTANCE;
    }

    public boolean isReportEnabled() {
        return false;
    }

    public String getMobileVersion() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public String getNetworkType() {
        Context context = AppContextHolder.getContext();
        ConnectivityManager manager = context == null ? null : context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = manager == null ? null : manager.getNetworkCapabilities(manager.getActiveNetwork());
        if (capabilities == null) return "none";
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? "wifi" : "mobile";
    }

    public String getClientNetworkType() {
        return getNetworkType();
    }
}
