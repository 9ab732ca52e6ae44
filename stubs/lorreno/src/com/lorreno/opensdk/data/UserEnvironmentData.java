// Stand-in for the camera SDK's user environment report (vendor camera SDK): what it says of the phone
// is DeviceSystemInfo's.
package com.lorreno.opensdk.data;

public class UserEnvironmentData {
    private static final UserEnvironmentData INSTANCE = new UserEnvironmentData();

    public static UserEnvironmentData getInstance() {
        return INSTANCE;
    }
}
