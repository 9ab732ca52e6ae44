/*
 * Supplies Hilt's key-set marker for VirtualWallViewModel: get() and provideEnabled forward to the
 * provides module, which returns true, and create() returns the holder's shared instance.
 */
package com.galvidor.common.virtualWall;

import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@dagger.internal.DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class VirtualWallKeyFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxed to Boolean.TRUE.
    return provideEnabled();
  }

  public static boolean provideEnabled() {
    return VirtualWallModule.VirtualWallProvidesModule.provideEnabled();
  }

  public static VirtualWallKeyFactory create() {
    return VirtualWallKeyFactory.VirtualWallKeyFactoryHolder.getInstance();
  }

  public static final class VirtualWallKeyFactoryHolder {
    /**
     * Built when the holder class initializes; later create() calls reuse it.
     */
    public static final VirtualWallKeyFactory INSTANCE = new VirtualWallKeyFactory();

    public static VirtualWallKeyFactory getInstance() {
      return INSTANCE;
    }
  }
}
