/*
 * Ties `MachineStatusViewModel` into Hilt. The activity-retained component gets a key-set entry
 * naming the class as a Hilt view model. The view-model component gets a binding that exposes the
 * injected instance as `ViewModel` in the same class-keyed map. The two keys must name the same
 * class for lookup to succeed.
 */
package com.galvidor.a102.machinestatus;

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
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class MachineStatusKeyModule {
    @LazyClassKey(MachineStatusViewModel.class)
    @IntoMap
    @Provides
    @HiltViewModelMap.KeySet
    public static boolean isEnabled() {
      return true;
    }
  }

  @Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class MachineStatusBindsModule {
    @LazyClassKey(MachineStatusViewModel.class)
    @IntoMap
    @dagger.Binds
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(MachineStatusViewModel vm);
  }
}
