package com.galvidor.fixedline;

import androidx.lifecycle.ViewModel;

import codegen.OriginatingElement;

import components.KeySetComponent;
import components.ViewModelComponent;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import hilt.InstallIn;

import multibindings.ViewModelKey;
import multibindings.IntoMap;

import daggercore.Binds;
import daggercore.Module;
import daggercore.Provides;

@OriginatingElement(
    topLevelClass = FixedRouteViewModel.class
)
public final class FixedRouteViewModelModule {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class FixedRouteBindingModule {
    @ViewModelKey(FixedRouteViewModel.class)
    @IntoMap
    @Binds
    @HiltViewModelMap
    public abstract ViewModel bind(FixedRouteViewModel viewModel);
  }

  @Module
  @InstallIn(KeySetComponent.class)
  public static final class FixedRouteKeyModule {
    /**
     * Key-set entry for the same class. It must name the same class as the binding above so the
     * two entries line up. The value is constant true.
     */
    @ViewModelKey(FixedRouteViewModel.class)
    @IntoMap
    @Provides
    @HiltViewModelMap.KeySet
    public static boolean isEnabled() {
      return true;
    }
  }
}
