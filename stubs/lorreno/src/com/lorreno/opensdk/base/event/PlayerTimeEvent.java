// Stand-in for the camera SDK's player event "PlayerTimeEvent" (vendor native player): what the player
// reports to its listener (LCMediaPlayListener), which hands it to the window's proxy.
package com.lorreno.opensdk.base.event;

public class PlayerTimeEvent {
    private final String context;
    private final long playTime;

    public PlayerTimeEvent(String context, long playTime) {
        this.context = context;
        this.playTime = playTime;
    }

    public String getContext() {
        return context;
    }

    public long getPlayTime() {
        return playTime;
    }
}
