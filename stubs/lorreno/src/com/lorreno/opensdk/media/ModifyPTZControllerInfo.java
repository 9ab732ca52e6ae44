// Stand-in for the camera SDK's pan-tilt-zoom request (vendor cloud and the camera's head): the
// stand-in cameras have no head to turn.
package com.lorreno.opensdk.media;

public class ModifyPTZControllerInfo {
    public void actionPTZControl(String streamAddr, PTZControllerInfo info) {
    }
}
