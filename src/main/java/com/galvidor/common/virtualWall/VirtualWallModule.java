/*
 * Registers VirtualWallViewModel with Hilt under its lazy class key: the ViewModel-component binds
 * module puts the instance into the ViewModel map, and the activity-retained provides module adds
 * a constant true to the key set.
 */
package com.galvidor.common.virtualWall;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;

import dagger.multibindings.LazyClassKey;
import dagger.multibindings.IntoMap;

import dagger.Provides;
import dagger.Module;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = VirtualWallViewModel.class
)
public final class VirtualWallModule {
  @Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public static abstract class VirtualWallBindsModule {
    /**
     * The bound instance comes from VirtualWallViewModel_Factory, which needs a SavedStateHandle
     * and an HttpDataSource.
     */
    @LazyClassKey(VirtualWallViewModel.class)
    @IntoMap
    @dagger.Binds
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel bindViewModel(VirtualWallViewModel vm);
  }

  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class VirtualWallProvidesModule {
    @LazyClassKey(VirtualWallViewModel.class)
    @IntoMap
    @Provides
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provideEnabled() {
      return true;
    }
  }
}
