package com.galvidor.common.virtualWall;

import androidx.lifecycle.ViewModel;

import u52b3.u5468;

import u77bf.u5434;
import u77bf.u674e;

import u8c2d.u51af;
import u8c2d.u738b;

/**
 * Links VirtualWallViewModel to a binding module and a provider module, both scoped to that class.
 */
@u6fee.u8d75_2(
    topLevelClass = VirtualWallViewModel.class
)
public final class VirtualWallModule {
  @u738b
  @u5468(u59ec.u5434.class)
  public static abstract class VirtualWallBindsModule {
    @u5434(VirtualWallViewModel.class)
    @u674e
    @u8c2d.u8d75_2
    @dagger.hilt.android.internal.lifecycle.u5468
    public abstract ViewModel bindViewModel(VirtualWallViewModel vm);
  }

  @u738b
  @u5468(u59ec.u94b1_2.class)
  public static final class VirtualWallProvidesModule {
    @u5434(VirtualWallViewModel.class)
    @u674e
    @u51af
    @dagger.hilt.android.internal.lifecycle.u5468.u8d75_2
    public static boolean provideEnabled() {
      // Always true, so VirtualWallKeyFactory never reports this model as disabled.
      return true;
    }
  }
}
