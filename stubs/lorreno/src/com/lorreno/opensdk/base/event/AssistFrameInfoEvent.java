// Stand-in for the camera SDK's player event "AssistFrameInfoEvent" (vendor native player): what the player
// reports to its listener (LCMediaPlayListener), which hands it to the window's proxy.
package com.lorreno.opensdk.base.event;

public class AssistFrameInfoEvent {
    private final String assistFrameInfo;

    public AssistFrameInfoEvent(String assistFrameInfo) {
        this.assistFrameInfo = assistFrameInfo;
    }

    public String getAssistFrameInfo() {
        return assistFrameInfo;
    }
}
