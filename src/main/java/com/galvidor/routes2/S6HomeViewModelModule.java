/*
 * Registers S6HomeViewModel with Hilt through two modules that share one class key. BindsModule,
 * in ViewModelComponent, places the view model into the HiltViewModelMap. KeyModule, in
 * ActivityRetainedComponent, adds that class to the key set with value true.
 */
package com.galvidor.routes2;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;

import dagger.multibindings.LazyClassKey;

/** Hilt modules that register S6HomeViewModel as a Hilt view model. */
@OriginatingElement(
    topLevelClass = S6HomeViewModel.class
)
public final class S6HomeViewModelModule {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @HiltViewModelMap
    @Binds
    @IntoMap
    @LazyClassKey(S6HomeViewModel.class)
    public abstract ViewModel bindViewModel(S6HomeViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @HiltViewModelMap.KeySet
    @Provides
    @IntoMap
    @LazyClassKey(S6HomeViewModel.class)
    public static boolean provide() {
      // Fixed marker value; the class key carries the meaning.
      return true;
    }
  }
}
