/*
 * Supplies the true flag that lists FixedLineDetailViewModel in Hilt's view-model key set. get,
 * create and provideKeySet all lead to FixedLineDetailKeySetModule.isEnabled, and one stateless
 * shared instance serves every caller.
 */
package com.galvidor.q120.fixline;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class FixedLineDetailKeySetFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive from provideKeySet to meet the Factory<Boolean> contract.
    return provideKeySet();
  }

  public static FixedLineDetailKeySetFactory create() {
    return InstanceHolder.getInstance();
  }

  public static boolean provideKeySet() {
    return FixedLineDetailModule.FixedLineDetailKeySetModule.isEnabled();
  }

  public static final class InstanceHolder {
    public static final FixedLineDetailKeySetFactory INSTANCE = new FixedLineDetailKeySetFactory();

    public static FixedLineDetailKeySetFactory getInstance() {
      return INSTANCE;
    }
  }
}
