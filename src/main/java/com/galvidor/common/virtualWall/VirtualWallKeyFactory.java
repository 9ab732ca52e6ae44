package com.galvidor.common.virtualWall;

import u664f.u5468;
import u664f.u65bd_2;
import u664f.u738b;

/**
 * Hands out one shared instance that is kept in VirtualWallKeyFactoryHolder.
 */
@u5468
@u664f.u5f20_2
@u65bd_2("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class VirtualWallKeyFactory implements u738b<Boolean> {
  @Override
  public Boolean get() {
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
     * Created on the first use of the holder class, which is normally the first create() call.
     */
    public static final VirtualWallKeyFactory INSTANCE = new VirtualWallKeyFactory();

    public static VirtualWallKeyFactory getInstance() {
      return INSTANCE;
    }
  }
}
