// Stand-in for the camera SDK's key store (vendor camera SDK): the key play tokens are decrypted
// with, which the vendor's SDK set-up fetches; none is fetched here, so devices come from the cloud.
package com.lorreno.opensdk.media;

public class LCOpenSDK_Strore {
    private static final LCOpenSDK_Strore INSTANCE = new LCOpenSDK_Strore();
    private volatile String key;

    public static LCOpenSDK_Strore getInstance() {
        return INSTANCE;
    }

    public String getKey() {
        return key;
    }
}
