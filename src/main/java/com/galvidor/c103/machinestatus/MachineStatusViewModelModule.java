/*
 * Registers MachineStatusViewModel with Hilt's view-model maps. The binds module, in the
 * view-model component, places the injected view model into the map keyed by its class. The
 * provides module, in the activity-retained component, adds the same class key to the key-set map
 * with the value true, which MachineStatusIntoMapProvider reads back.
 */
package com.galvidor.c103.machinestatus;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.hilt.InstallIn;

import dagger.multibindings.LazyClassKey;
import dagger.multibindings.IntoMap;

import dagger.Provides;
import dagger.Module;

@dagger.hilt.codegen.OriginatingElement(
        topLevelClass = MachineStatusViewModel.class
)
public final class MachineStatusViewModelModule {
  @Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class MachineStatusBindsModule {
    @dagger.Binds
    @IntoMap
    @LazyClassKey(MachineStatusViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(MachineStatusViewModel viewModel);
  }

  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class MachineStatusProvidesModule {
    @Provides
    @IntoMap
    @LazyClassKey(MachineStatusViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provideEnabled() {
      return true;
    }
  }
}
