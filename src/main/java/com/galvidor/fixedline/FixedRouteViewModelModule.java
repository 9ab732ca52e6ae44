/*
 * Registers FixedRouteViewModel with Hilt's view model lookup through two nested Dagger modules.
 * One binds the class into the view model map inside the ViewModelComponent. The other adds the
 * same class key to the key set inside the ActivityRetainedComponent. Both entries use the same
 * lazy class key, so a change to one needs the same change in the other.
 */
package com.galvidor.fixedline;

import androidx.lifecycle.ViewModel;

import dagger.hilt.codegen.OriginatingElement;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.hilt.InstallIn;

import dagger.multibindings.LazyClassKey;
import dagger.multibindings.IntoMap;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@OriginatingElement(
    topLevelClass = FixedRouteViewModel.class
)
public final class FixedRouteViewModelModule {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class FixedRouteBindingModule {
    @LazyClassKey(FixedRouteViewModel.class)
    @IntoMap
    @Binds
    @HiltViewModelMap
    public abstract ViewModel bind(FixedRouteViewModel viewModel);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class FixedRouteKeyModule {
    @LazyClassKey(FixedRouteViewModel.class)
    @IntoMap
    @Provides
    @HiltViewModelMap.KeySet
    public static boolean isEnabled() {
      // Constant true; FixedRouteKeySet reads this value.
      return true;
    }
  }
}
