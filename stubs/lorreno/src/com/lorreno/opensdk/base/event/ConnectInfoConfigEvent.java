// Stand-in for the camera SDK's player event "ConnectInfoConfigEvent" (vendor native player): what the player
// reports to its listener (LCMediaPlayListener), which hands it to the window's proxy.
package com.lorreno.opensdk.base.event;

public class ConnectInfoConfigEvent {
    private final String context;
    private final String requestId;
    private final String ip;
    private final int localPort;
    private final int remotePort;

    public ConnectInfoConfigEvent(String context, String requestId, String ip, int localPort, int remotePort) {
        this.context = context;
        this.requestId = requestId;
        this.ip = ip;
        this.localPort = localPort;
        this.remotePort = remotePort;
    }

    public String getContext() {
        return context;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getIp() {
        return ip;
    }

    public int getLocalPort() {
        return localPort;
    }

    public int getRemotePort() {
        return remotePort;
    }
}
