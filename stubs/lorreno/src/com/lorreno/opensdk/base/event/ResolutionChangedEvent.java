// Stand-in for the camera SDK's player event "ResolutionChangedEvent" (vendor native player): what the player
// reports to its listener (LCMediaPlayListener), which hands it to the window's proxy.
package com.lorreno.opensdk.base.event;

public class ResolutionChangedEvent {
    private final int width;
    private final int height;

    public ResolutionChangedEvent(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
