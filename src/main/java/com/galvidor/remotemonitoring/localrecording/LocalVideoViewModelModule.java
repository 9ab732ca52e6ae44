/*
 * Registers LocalVideoViewModel with Hilt's view model lookup through two nested Dagger modules.
 * LocalVideoBindingModule binds the class into the view model map inside the ViewModelComponent.
 * LocalVideoKeyModule contributes true for the same lazy class key to the key set inside the
 * ActivityRetainedComponent. Both need the same key, so edit them together.
 */
package com.galvidor.remotemonitoring.localrecording;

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
    topLevelClass = LocalVideoViewModel.class
)
public final class LocalVideoViewModelModule {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class LocalVideoBindingModule {
    @LazyClassKey(LocalVideoViewModel.class)
    @IntoMap
    @Binds
    @HiltViewModelMap
    public abstract ViewModel bind(LocalVideoViewModel viewModel);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class LocalVideoKeyModule {
    @LazyClassKey(LocalVideoViewModel.class)
    @IntoMap
    @Provides
    @HiltViewModelMap.KeySet
    public static boolean isEnabled() {
      // Constant true; LocalVideoKeySet reads this value.
      return true;
    }
  }
}
