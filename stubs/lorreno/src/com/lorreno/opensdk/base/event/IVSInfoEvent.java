// Stand-in for the camera SDK's player event "IVSInfoEvent" (vendor native player): what the player
// reports to its listener (LCMediaPlayListener), which hands it to the window's proxy.
package com.lorreno.opensdk.base.event;

public class IVSInfoEvent {
    private final String ivsInfo;

    public IVSInfoEvent(String ivsInfo) {
        this.ivsInfo = ivsInfo;
    }

    public String getIvsInfo() {
        return ivsInfo;
    }
}
