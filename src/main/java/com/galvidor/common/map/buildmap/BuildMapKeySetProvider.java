/*
 * Supplies the Boolean key-set entry for BuildMapViewModel by calling the module's provideKey,
 * which returns true. create always returns the single instance held in InstanceHolder, and the
 * provider keeps no state between calls.
 */
package com.galvidor.common.map.buildmap;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

/**
 * Provides the map key entry that marks {@link BuildMapViewModel} as an injectable view model.
 */
@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class BuildMapKeySetProvider implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result into a Boolean to satisfy the Factory interface.
    return provideKeyEnabled();
  }

  public static boolean provideKeyEnabled() {
    return BuildMapViewModelModule.KeySetModule.provideKey();
  }

  public static BuildMapKeySetProvider create() {
    return InstanceHolder.instance();
  }

  public static final class InstanceHolder {
    public static final BuildMapKeySetProvider INSTANCE = new BuildMapKeySetProvider();

    public static BuildMapKeySetProvider instance() {
      return INSTANCE;
    }
  }
}
