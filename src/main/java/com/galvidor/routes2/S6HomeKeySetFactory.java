/*
 * Supplies the Boolean entry that marks S6HomeViewModel in Hilt's view-model key set. get() and
 * provideKeySetValue() both defer to S6HomeViewModelModule.KeyModule.provide(), which returns
 * true.
 */
package com.galvidor.routes2;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class S6HomeKeySetFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideKeySetValue();
  }

  public static boolean provideKeySetValue() {
    return S6HomeViewModelModule.KeyModule.provide();
  }

  /**
   * Returns the shared holder instance rather than a new factory.
   */
  public static S6HomeKeySetFactory create() {
    return InstanceHolder.getInstance();
  }

  /**
   * INSTANCE is created on first initialization of the holder.
   */
  public static final class InstanceHolder {
    public static final S6HomeKeySetFactory INSTANCE = new S6HomeKeySetFactory();

    public static S6HomeKeySetFactory getInstance() {
      return INSTANCE;
    }
  }
}
