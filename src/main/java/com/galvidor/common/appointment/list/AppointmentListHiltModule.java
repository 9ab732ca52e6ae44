/*
 * Makes AppointmentListViewModel reachable through Hilt's view-model lookup in two parts: the
 * binding module maps its class key to the instance inside ViewModelComponent, and the key module
 * adds the same class key to the key set held in ActivityRetainedComponent.
 */
package com.galvidor.common.appointment.list;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.hilt.InstallIn;

import dagger.multibindings.LazyClassKey;
import dagger.multibindings.IntoMap;

import dagger.Provides;
import dagger.Module;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = AppointmentListViewModel.class)
public final class AppointmentListHiltModule {
  @Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class AppointmentListBindingModule {
    @LazyClassKey(AppointmentListViewModel.class)
    @IntoMap
    @dagger.Binds
    @HiltViewModelMap
    public abstract ViewModel bind(AppointmentListViewModel viewModel);
  }

  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class AppointmentListKeyModule {
    @LazyClassKey(AppointmentListViewModel.class)
    @IntoMap
    @Provides
    @HiltViewModelMap.KeySet
    public static boolean provideKey() {
      return true;
    }
  }
}
