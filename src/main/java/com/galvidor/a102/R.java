package com.galvidor.a102;

/**
 * Class containing all bindable resources (types, ids, strings, etc.). The identifier values in
 * this class should match that found in the APK
 */
public final class R {
  public static final class mipmap {
    public static int a102_home = 0x7f0f0000;

    public static int ic_a102_home_location = 0x7f0f0012;

    private mipmap() {
    }
  }
}
