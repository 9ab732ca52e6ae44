/*
 * Serves the key-set value for C103HomeViewModel by calling HomeModule.HomeKeyModule. No state is
 * held, so create() always returns the same instance.
 */
package com.galvidor.c103.home;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@ScopeMetadata
public final class HomeViewModelKeys implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return isKeyEnabled();
  }

  public static boolean isKeyEnabled() {
    return HomeModule.HomeKeyModule.provideHomeKeyEnabled();
  }

  public static HomeViewModelKeys create() {
    return InstanceHolder.getInstance();
  }

  /**
   * INSTANCE is built lazily, on first access to this holder, and the JVM guarantees it is built
   * once.
   */
  public static final class InstanceHolder {
    public static final HomeViewModelKeys INSTANCE = new HomeViewModelKeys();

    public static HomeViewModelKeys getInstance() {
      return INSTANCE;
    }
  }
}
