// Stand-in for the camera SDK's pan-tilt-zoom request (vendor cloud and the camera's head): the
// stand-in cameras have no head to turn; the last order sent to each stream is kept.
package com.lorreno.opensdk.media;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ModifyPTZControllerInfo {
    private static final Map<String, PTZControllerInfo> ORDERS = new ConcurrentHashMap<>();

    public void actionPTZControl(String streamAddr, PTZControllerInfo info) {
        if (streamAddr != null && info != null) ORDERS.put(streamAddr, info);
    }
}
