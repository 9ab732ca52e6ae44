/*
 * Supplies the true flag that lists FixedLineMapViewModel in Hilt's view-model key set. get,
 * create and provideKeySet all lead to FixedLineMapKeySetModule.isEnabled, and one stateless
 * shared instance serves every caller.
 */
package com.galvidor.q120.fixline.fromMap;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class FixedLineMapKeySetFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive from provideKeySet to meet the Factory<Boolean> contract.
    return provideKeySet();
  }

  public static FixedLineMapKeySetFactory create() {
    return InstanceHolder.getInstance();
  }

  public static boolean provideKeySet() {
    return FixedLineMapModule.FixedLineMapKeySetModule.isEnabled();
  }

  public static final class InstanceHolder {
    public static final FixedLineMapKeySetFactory INSTANCE = new FixedLineMapKeySetFactory();

    public static FixedLineMapKeySetFactory getInstance() {
      return INSTANCE;
    }
  }
}
