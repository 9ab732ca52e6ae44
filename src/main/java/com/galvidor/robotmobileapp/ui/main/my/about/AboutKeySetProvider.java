/*
 * Supplies AboutViewModel's entry in Hilt's view-model key set as a stateless factory. Both get
 * and provideKeySet forward to AboutViewModelModule.KeySetModule, and create returns one shared
 * instance.
 */
package com.galvidor.robotmobileapp.ui.main.my.about;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
@DaggerGenerated
public final class AboutKeySetProvider implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideKeySet();
  }

  public static boolean provideKeySet() {
    return AboutViewModelModule.KeySetModule.provideKeySet();
  }

  public static AboutKeySetProvider create() {
    return InstanceHolder.getInstance();
  }

  /**
   * INSTANCE is created on first access of this holder class, so no factory exists until create or
   * getInstance is called.
   */
  public static final class InstanceHolder {
    public static final AboutKeySetProvider INSTANCE = new AboutKeySetProvider();

    public static AboutKeySetProvider getInstance() {
      return INSTANCE;
    }
  }
}
