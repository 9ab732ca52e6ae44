/*
 * Registers A102HomeViewModel with Hilt through two nested modules. The abstract one, installed in
 * the view-model component, binds the concrete view model into the ViewModel map under its class
 * key. The other, in the activity-retained component, puts a Boolean into the key-set map under
 * the same class key.
 */
package com.galvidor.a102.home;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.hilt.InstallIn;

import dagger.multibindings.LazyClassKey;
import dagger.multibindings.IntoMap;

import dagger.Provides;
import dagger.Module;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = A102HomeViewModel.class)
public final class HomeViewModelModule {
  @Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class HomeViewModelBindingModule {
    @LazyClassKey(A102HomeViewModel.class)
    @IntoMap
    @dagger.Binds
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(A102HomeViewModel viewModel);
  }

  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class HomeKeySetModule {
    @LazyClassKey(A102HomeViewModel.class)
    @IntoMap
    @Provides
    @HiltViewModelMap.KeySet
    public static boolean provideEnabled() {
      // The constant true is what HomeKeySetFactory returns for this class key in the key set.
      return true;
    }
  }
}
