/*
 * Dagger factory that supplies the Boolean entry for the manual-control view model in the key-set
 * map. get delegates to isManualControlEnabled, which returns what
 * ManualControlProvidesModule.provideEnabled gives, namely true. create hands out the one shared
 * instance held by InstanceHolder instead of building a new factory.
 */
package com.galvidor.c103.manualcontrol;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class ManualControlIntoMapProvider implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return isManualControlEnabled();
  }

  public static boolean isManualControlEnabled() {
    return ManualControlViewModelModule.ManualControlProvidesModule.provideEnabled();
  }

  public static ManualControlIntoMapProvider create() {
    return InstanceHolder.getInstance();
  }

  public static final class InstanceHolder {
    public static final ManualControlIntoMapProvider INSTANCE = new ManualControlIntoMapProvider();

    public static ManualControlIntoMapProvider getInstance() {
      return INSTANCE;
    }
  }
}
