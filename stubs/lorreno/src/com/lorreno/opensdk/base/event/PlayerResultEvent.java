// Stand-in for the camera SDK's player event "PlayerResultEvent" (vendor native player): what the player
// reports to its listener (LCMediaPlayListener), which hands it to the window's proxy.
package com.lorreno.opensdk.base.event;

public class PlayerResultEvent {
    private final String context;
    private final String code;
    private final int resultSource;

    public PlayerResultEvent(String context, String code, int resultSource) {
        this.context = context;
        this.code = code;
        this.resultSource = resultSource;
    }

    public String getContext() {
        return context;
    }

    public String getCode() {
        return code;
    }

    public int getResultSource() {
        return resultSource;
    }
}
