// Stand-in for the camera SDK's player event "StreamCallbackEvent" (vendor native player): what the player
// reports to its listener (LCMediaPlayListener), which hands it to the window's proxy.
package com.lorreno.opensdk.base.event;

public class StreamCallbackEvent {
    private final String context;
    private final byte[] data;
    private final int len;

    public StreamCallbackEvent(String context, byte[] data, int len) {
        this.context = context;
        this.data = data;
        this.len = len;
    }

    public String getContext() {
        return context;
    }

    public byte[] getData() {
        return data;
    }

    public int getLen() {
        return len;
    }
}
