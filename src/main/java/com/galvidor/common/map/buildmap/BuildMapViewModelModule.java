package com.galvidor.common.map.buildmap;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.hilt.InstallIn;

import dagger.multibindings.LazyClassKey;
import dagger.multibindings.IntoMap;

import dagger.Provides;
import dagger.Module;

/**
 * Modules that make {@link BuildMapViewModel} available via Hilt.
 */
@dagger.hilt.codegen.OriginatingElement(topLevelClass = BuildMapViewModel.class)
public final class BuildMapViewModelModule {
  /**
   * Installs the view model map key set entry.
   */
  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class KeySetModule {
    /**
     * The key set entry and the binding below must name the same class, or the two maps will not
     * line up for this view model.
     */
    @LazyClassKey(BuildMapViewModel.class)
    @IntoMap
    @Provides
    @HiltViewModelMap.KeySet
    public static boolean provideKey() {
      return true;
    }
  }

  /**
   * Installs the view model binding map entry.
   */
  @Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Abstract binding: the map entry is the BuildMapViewModel instance itself, exposed as
     * ViewModel, with no wrapper code.
     */
    @LazyClassKey(BuildMapViewModel.class)
    @IntoMap
    @dagger.Binds
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(BuildMapViewModel viewModel);
  }
}
