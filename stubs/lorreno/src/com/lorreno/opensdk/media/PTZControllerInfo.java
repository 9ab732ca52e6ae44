// Stand-in for the camera SDK's pan-tilt-zoom order (vendor camera SDK): the built files only hand it on.
package com.lorreno.opensdk.media;

public class PTZControllerInfo {
}
