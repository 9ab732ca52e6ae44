/*
 * Hilt entry point on the activity component; Hilt_MainActivity casts its generated component to
 * this type to inject MainActivity.
 */
package com.galvidor.robotmobileapp;

@dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityComponent.class)
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = MainActivity.class
)
public interface MainActivityInjector {
  /**
   * Injects the dependencies of the given activity.
   */
  void inject(MainActivity mainActivity);
}
