/*
 * Hilt entry point on the singleton component; Hilt_PocketDoniApplication casts its generated
 * component to this type to inject the application.
 */
package com.galvidor.robotmobileapp;

@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent.class)
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = PocketDoniApplication.class
)
public interface ApplicationInjector {
  /**
   * Injects the dependencies of the given application.
   */
  void inject(PocketDoniApplication pocketDoniApplication);
}
