// Stand-in for the camera SDK's player event "RecordStopEvent" (vendor native player): what the player
// reports to its listener (LCMediaPlayListener), which hands it to the window's proxy.
package com.lorreno.opensdk.base.event;

public class RecordStopEvent {
    private final String context;
    private final int error;

    public RecordStopEvent(String context, int error) {
        this.context = context;
        this.error = error;
    }

    public String getContext() {
        return context;
    }

    public int getError() {
        return error;
    }
}
