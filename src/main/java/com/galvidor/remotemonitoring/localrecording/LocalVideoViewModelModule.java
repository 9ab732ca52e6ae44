package com.galvidor.remotemonitoring.localrecording;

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
    topLevelClass = LocalVideoViewModel.class
)
public final class LocalVideoViewModelModule {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class LocalVideoBindingModule {
    @ViewModelKey(LocalVideoViewModel.class)
    @IntoMap
    @Binds
    @HiltViewModelMap
    public abstract ViewModel bind(LocalVideoViewModel viewModel);
  }

  @Module
  @InstallIn(KeySetComponent.class)
  public static final class LocalVideoKeyModule {
    /**
     * Key-set entry for the same class. Keep the key in step with the binding above. The value is
     * always true.
     */
    @ViewModelKey(LocalVideoViewModel.class)
    @IntoMap
    @Provides
    @HiltViewModelMap.KeySet
    public static boolean isEnabled() {
      return true;
    }
  }
}
