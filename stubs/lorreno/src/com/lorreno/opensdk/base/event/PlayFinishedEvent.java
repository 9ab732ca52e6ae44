// Stand-in for the camera SDK's player event "PlayFinishedEvent" (vendor native player): what the player
// reports to its listener (LCMediaPlayListener), which hands it to the window's proxy.
package com.lorreno.opensdk.base.event;

public class PlayFinishedEvent {
    private final String context;

    public PlayFinishedEvent(String context) {
        this.context = context;
    }

    public String getContext() {
        return context;
    }
}
