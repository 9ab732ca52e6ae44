/*
 * Registers MachineStatusViewModel with Hilt through two entries keyed by its class. BindsModule
 * adds the view model to the ViewModel map in the ViewModelComponent. KeyModule records the key in
 * the activity-retained key set. Lookup needs both entries under the same key.
 */
package com.galvidor.q120.machinestatus;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.hilt.InstallIn;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;

import dagger.hilt.codegen.OriginatingElement;

import dagger.multibindings.LazyClassKey;
import dagger.multibindings.IntoMap;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@OriginatingElement(
    topLevelClass = MachineStatusViewModel.class
)
public final class MachineStatusHiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Dagger resolves this binding to MachineStatusViewModel as built by
     * MachineStatusViewModelFactory.
     */
    @Binds
    @IntoMap
    @LazyClassKey(MachineStatusViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(MachineStatusViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(MachineStatusViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
