/*
 * Supplies the key-set entry for X221AppointEditViewModel. It is a stateless factory that reads
 * its value from AppointEditModule.EditKeyModule, and create() hands out one shared instance.
 */
package com.galvidor.appoint;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@ScopeMetadata
public final class AppointEditViewModelKeys implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return isKeyEnabled();
  }

  public static boolean isKeyEnabled() {
    return AppointEditModule.EditKeyModule.provideEditKeyEnabled();
  }

  public static AppointEditViewModelKeys create() {
    return InstanceHolder.getInstance();
  }

  /**
   * The holder class delays building INSTANCE until create() first touches it, and the JVM runs
   * that initialization once.
   */
  public static final class InstanceHolder {
    public static final AppointEditViewModelKeys INSTANCE = new AppointEditViewModelKeys();

    public static AppointEditViewModelKeys getInstance() {
      return INSTANCE;
    }
  }
}
