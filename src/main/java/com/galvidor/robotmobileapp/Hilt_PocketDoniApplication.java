/*
 * Hilt base for the application. It owns an ApplicationComponentManager whose supplier builds the
 * app component, using an ApplicationContextModule that wraps this application, and it injects the
 * application once when created.
 */
package com.galvidor.robotmobileapp;

import androidx.annotation.CallSuper;

import com.galvidor.base.RobotApplication;

import dagger.hilt.android.internal.managers.ComponentSupplier;

public abstract class Hilt_PocketDoniApplication extends RobotApplication implements
    dagger.hilt.internal.GeneratedComponentManagerHolder {
  public final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager =
      new dagger.hilt.android.internal.managers.ApplicationComponentManager(
          new ComponentSupplier() {
            @Override
            public Object get() {
              // The manager calls this supplier, so the component is built on request through
              // generatedComponent rather than when the field is initialized.
              return DaggerHiltComponents_AppComponent.builder()
                  .applicationContextModule(new dagger.hilt.android.internal.modules.ApplicationContextModule(Hilt_PocketDoniApplication.this)).build();
            }
          });

  public boolean injected = false;

  @CallSuper
  @Override
  public void onCreate() {
    // Injects before super.onCreate, so injected fields are already set when RobotApplication's
    // onCreate runs.
    inject();
    super.onCreate();
  }

  public void inject() {
    // The guard makes repeated calls inject only once.
    if (!injected) {
      injected = true;
      ((ApplicationInjector) generatedComponent()).inject((PocketDoniApplication) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager() {
    return componentManager;
  }
}
