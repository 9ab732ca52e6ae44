/*
 * Registers FloorListViewModel with Hilt's view model lookup through two map entries that share
 * one class key. BindsModule contributes the view model to the ViewModelComponent's ViewModel map.
 * KeyModule marks the same key in the activity-retained key set. Both keys must match, or the view
 * model cannot be found.
 */
package com.galvidor.q120.floor;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.hilt.InstallIn;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;

import dagger.hilt.codegen.OriginatingElement;

import dagger.multibindings.LazyClassKey;
import dagger.multibindings.IntoMap;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@OriginatingElement(
    topLevelClass = FloorListViewModel.class
)
public final class FloorListHiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Dagger fills this abstract binding with the FloorListViewModel that its factory builds.
     */
    @Binds
    @IntoMap
    @LazyClassKey(FloorListViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(FloorListViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(FloorListViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
