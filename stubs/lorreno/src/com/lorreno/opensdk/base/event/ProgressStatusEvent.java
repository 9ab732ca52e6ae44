// Stand-in for the camera SDK's player event "ProgressStatusEvent" (vendor native player): what the player
// reports to its listener (LCMediaPlayListener), which hands it to the window's proxy.
package com.lorreno.opensdk.base.event;

public class ProgressStatusEvent {
    private final String context;
    private final String logMessage;

    public ProgressStatusEvent(String context, String logMessage) {
        this.context = context;
        this.logMessage = logMessage;
    }

    public String getContext() {
        return context;
    }

    public String getLogMessage() {
        return logMessage;
    }
}
