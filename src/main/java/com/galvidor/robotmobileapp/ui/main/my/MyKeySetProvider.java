/*
 * Supplies MyViewModel's entry in Hilt's view-model key set as a stateless factory. get and
 * provideKeySet forward to KeySetModule, which returns true, and create hands out one shared
 * instance.
 */
package com.galvidor.robotmobileapp.ui.main.my;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
@DaggerGenerated
public final class MyKeySetProvider implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideKeySet();
  }

  public static boolean provideKeySet() {
    return MyViewModelModule.KeySetModule.provideKeySet();
  }

  public static MyKeySetProvider create() {
    return InstanceHolder.getInstance();
  }

  /**
   * This is a lazy holder: INSTANCE is built when InstanceHolder is first accessed, which happens
   * through create or getInstance.
   */
  public static final class InstanceHolder {
    public static final MyKeySetProvider INSTANCE = new MyKeySetProvider();

    public static MyKeySetProvider getInstance() {
      return INSTANCE;
    }
  }
}
