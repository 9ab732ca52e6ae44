package com.galvidor.robotmobileapp;

/**
 * Called by Hilt_PocketDoniApplication.inject, which its injected flag limits to one call.
 */
@u52b3.u5468(u725b.u8d75_2.class)
@u5bff.u5468
@u6fee.u8d75_2(
    topLevelClass = PocketDoniApplication.class
)
public interface ApplicationInjector {
  /**
   * Injects the dependencies of the given application.
   */
  void inject(PocketDoniApplication pocketDoniApplication);
}
