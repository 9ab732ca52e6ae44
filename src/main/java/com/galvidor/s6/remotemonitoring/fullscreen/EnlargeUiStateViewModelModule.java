/*
 * Registers EnlargeUiStateViewModel with Hilt's view-model lookup. BindsModule, in the
 * ViewModelComponent, binds the injected class into the ViewModel map. KeyModule, in the
 * ActivityRetainedComponent, adds its lazy class key to the key set.
 */
package com.galvidor.s6.remotemonitoring.fullscreen;

import androidx.lifecycle.ViewModel;

import dagger.hilt.codegen.OriginatingElement;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.hilt.InstallIn;

import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@OriginatingElement(
    topLevelClass = EnlargeUiStateViewModel.class
)
public final class EnlargeUiStateViewModelModule {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * This key must match the one in KeyModule so that the map entry can be found.
     */
    @LazyClassKey(EnlargeUiStateViewModel.class)
    @IntoMap
    @Binds
    @HiltViewModelMap
    public abstract ViewModel bind(EnlargeUiStateViewModel viewModel);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @LazyClassKey(EnlargeUiStateViewModel.class)
    @IntoMap
    @Provides
    @HiltViewModelMap.KeySet
    public static boolean isEnabled() {
      // The entry added to the set is the key itself.
      return true;
    }
  }
}
