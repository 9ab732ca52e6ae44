// Stand-in for the camera SDK's player event "ReceiveDataEvent" (vendor native player): what the player
// reports to its listener (LCMediaPlayListener), which hands it to the window's proxy.
package com.lorreno.opensdk.base.event;

public class ReceiveDataEvent {
    private final String context;
    private final int len;

    public ReceiveDataEvent(String context, int len) {
        this.context = context;
        this.len = len;
    }

    public String getContext() {
        return context;
    }

    public int getLen() {
        return len;
    }
}
