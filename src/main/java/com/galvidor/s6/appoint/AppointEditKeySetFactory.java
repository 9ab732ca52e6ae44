/*
 * Supplies the Boolean entry that marks AppointEditViewModelS6 in Hilt's view-model key set. Both
 * get() and the static provideKeySetValue() return AppointEditViewModelModule.KeyModule.provide(),
 * which is true.
 */
package com.galvidor.s6.appoint;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class AppointEditKeySetFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideKeySetValue();
  }

  public static boolean provideKeySetValue() {
    return AppointEditViewModelModule.KeyModule.provide();
  }

  /**
   * Hands back the single holder instance.
   */
  public static AppointEditKeySetFactory create() {
    return InstanceHolder.getInstance();
  }

  /**
   * INSTANCE is created when this holder class is first initialized, so create() always returns
   * the same factory.
   */
  public static final class InstanceHolder {
    public static final AppointEditKeySetFactory INSTANCE = new AppointEditKeySetFactory();

    public static AppointEditKeySetFactory getInstance() {
      return INSTANCE;
    }
  }
}
