// Stand-in for the camera SDK's application context holder (vendor camera SDK): the context the SDK
// is initialised with (LCOpenSDK_Api.initOpenApi).
package com.lorreno.opensdk.api.client;

import android.content.Context;

public final class AppContextHolder {
    private static volatile Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        AppContextHolder.context = context;
    }
}
