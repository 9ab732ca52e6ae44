package com.galvidor.robotmobileapp;

/**
 * Called by Hilt_MainActivity, which its injected flag limits to one call.
 */
@u52b3.u5468(u59ec.u8d75_2.class)
@u5bff.u5468
@u6fee.u8d75_2(
    topLevelClass = MainActivity.class
)
public interface MainActivityInjector {
  /**
   * Injects the dependencies of the given activity.
   */
  void inject(MainActivity mainActivity);
}
