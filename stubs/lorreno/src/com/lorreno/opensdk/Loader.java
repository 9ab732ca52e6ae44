// Stand-in for the camera SDK's native library loader (vendor native library): there is none to load.
package com.lorreno.opensdk;

public final class Loader {
    public static void init() {
    }
}
