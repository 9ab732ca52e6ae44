/*
 * Supplies the Boolean entry that marks ConsumableListViewMode in Hilt's view-model key set. get()
 * and provideKeySetValue() both return ConsumableListViewModelModule.KeyModule.provide(), which is
 * true.
 */
package com.galvidor.consumable;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class ConsumableListKeySetFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideKeySetValue();
  }

  public static boolean provideKeySetValue() {
    return ConsumableListViewModelModule.KeyModule.provide();
  }

  /**
   * Returns the shared holder instance rather than a new object.
   */
  public static ConsumableListKeySetFactory create() {
    return InstanceHolder.getInstance();
  }

  /**
   * The nested holder creates INSTANCE when the holder class is first initialized.
   */
  public static final class InstanceHolder {
    public static final ConsumableListKeySetFactory INSTANCE = new ConsumableListKeySetFactory();

    public static ConsumableListKeySetFactory getInstance() {
      return INSTANCE;
    }
  }
}
