// Stand-in for the camera SDK's device login manager (vendor NetSDK logins): no device is logged in
// over NetSDK here, so there is no login error to report.
package com.lorreno.common.login;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void configCPacket() {
    }

    public int getErrNo(String deviceId) {
        return 0;
    }
}
