package com.galvidor.robotmobileapp;

import androidx.annotation.CallSuper;

import com.galvidor.base.RobotApplication;

import u90e6.u5434;

public abstract class Hilt_PocketDoniApplication extends RobotApplication implements
    u5bff.u674e {
  public final u90e6.u674e componentManager =
      new u90e6.u674e(
          new u5434() {
            @Override
            public Object get() {
              // Builds a new component on each get() call, with this application as its context.
              return DaggerApplicationComponent.builder()
                  .applicationContextModule(new u90e4.u5b59(Hilt_PocketDoniApplication.this)).build();
            }
          });

  public boolean injected = false;

  @CallSuper
  @Override
  public void onCreate() {
    // Injects before super.onCreate so fields are already set when RobotApplication.onCreate runs.
    inject();
    super.onCreate();
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ((ApplicationInjector) 李()).inject((PocketDoniApplication) u5bff.u51af.赵(this));
    }
  }

  @Override
  public final Object 李() {
    return 郑().李();
  }

  @Override
  public final u90e6.u674e 郑() {
    return componentManager;
  }
}
