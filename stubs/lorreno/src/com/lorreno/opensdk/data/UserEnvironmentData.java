// Stand-in for the camera SDK's user environment report (vendor camera SDK): the phone and network
// it is sent from.
package com.lorreno.opensdk.data;

public class UserEnvironmentData {
    private static final UserEnvironmentData INSTANCE = new UserEnvironmentData();

    public static UserEnvironmentData getInstance() {
        return INSTANCE;
    }

    @Override
    public String toString() {
        return DeviceSystemInfo.getInstance().getMobileVersion() + ", " + DeviceSystemInfo.getInstance().getNetworkType();
    }
}
