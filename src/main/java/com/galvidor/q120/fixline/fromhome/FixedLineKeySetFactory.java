/*
 * Supplies the true flag that lists FixedLineViewModel in Hilt's view-model key set. get, create
 * and provideKeySet all lead to FixedLineViewModelModule.FixedLineKeySetModule.isEnabled, and one
 * stateless shared instance serves every caller.
 */
package com.galvidor.q120.fixline.fromhome;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class FixedLineKeySetFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive from provideKeySet to meet the Factory<Boolean> contract.
    return provideKeySet();
  }

  public static FixedLineKeySetFactory create() {
    return InstanceHolder.getInstance();
  }

  public static boolean provideKeySet() {
    return FixedLineViewModelModule.FixedLineKeySetModule.isEnabled();
  }

  public static final class InstanceHolder {
    public static final FixedLineKeySetFactory INSTANCE = new FixedLineKeySetFactory();

    public static FixedLineKeySetFactory getInstance() {
      return INSTANCE;
    }
  }
}
