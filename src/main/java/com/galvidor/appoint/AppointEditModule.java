/*
 * Registers X221AppointEditViewModel with Hilt's ViewModel lookup. EditViewModelBinds puts the
 * instance into the class-keyed ViewModel map of the ViewModel component. EditKeyModule adds the
 * same class key to the key set held in the activity-retained component.
 */
package com.galvidor.appoint;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.hilt.InstallIn;

import dagger.multibindings.LazyClassKey;
import dagger.multibindings.IntoMap;

import dagger.Provides;
import dagger.Module;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = X221AppointEditViewModel.class
)
public final class AppointEditModule {
  @Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class EditViewModelBinds {
    @dagger.Binds
    @IntoMap
    @LazyClassKey(X221AppointEditViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(X221AppointEditViewModel viewModel);
  }

  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class EditKeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(X221AppointEditViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provideEditKeyEnabled() {
      // Only membership in the key set matters, so the value is always true.
      return true;
    }
  }
}
