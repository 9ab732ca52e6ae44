/*
 * Registers AppointEditViewModelS6 with Hilt in two halves that share one class key. BindsModule,
 * installed in ViewModelComponent, adds the view model to the HiltViewModelMap. KeyModule,
 * installed in ActivityRetainedComponent, records the same class in the key set with value true.
 */
package com.galvidor.s6.appoint;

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

/** Hilt modules that register AppointEditViewModelS6 as a Hilt view model. */
@OriginatingElement(
    topLevelClass = AppointEditViewModelS6.class
)
public final class AppointEditViewModelModule {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @HiltViewModelMap
    @Binds
    @IntoMap
    @LazyClassKey(AppointEditViewModelS6.class)
    public abstract ViewModel bindViewModel(AppointEditViewModelS6 vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @HiltViewModelMap.KeySet
    @Provides
    @IntoMap
    @LazyClassKey(AppointEditViewModelS6.class)
    public static boolean provide() {
      // Only the presence of this key matters; the true value is a constant marker.
      return true;
    }
  }
}
