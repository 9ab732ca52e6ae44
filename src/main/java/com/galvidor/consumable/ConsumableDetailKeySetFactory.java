/*
 * Supplies the Boolean entry that marks ConsumableDetailViewMode in Hilt's view-model key set.
 * Both get() and the static provideKeySetValue() defer to
 * ConsumableDetailViewModelModule.KeyModule.provide(), which returns true.
 */
package com.galvidor.consumable;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class ConsumableDetailKeySetFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideKeySetValue();
  }

  /**
   * Static access lets callers read the key-set value without a factory instance.
   */
  public static boolean provideKeySetValue() {
    return ConsumableDetailViewModelModule.KeyModule.provide();
  }

  public static ConsumableDetailKeySetFactory create() {
    return InstanceHolder.getInstance();
  }

  /**
   * INSTANCE is built when InstanceHolder is first initialized, so create() hands every caller the
   * same factory.
   */
  public static final class InstanceHolder {
    public static final ConsumableDetailKeySetFactory INSTANCE = new ConsumableDetailKeySetFactory();

    public static ConsumableDetailKeySetFactory getInstance() {
      return INSTANCE;
    }
  }
}
