/*
 * Registers SubUsersAddViewModel with Hilt in two maps keyed lazily by its class. In the
 * view-model component, the instance is bound into the ViewModel map. In the activity-retained
 * component, a true entry is added to the key set that marks the class as available.
 */
package com.galvidor.robotmobileapp.ui.subuser.add;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.hilt.InstallIn;

import dagger.multibindings.LazyClassKey;
import dagger.multibindings.IntoMap;

import dagger.Provides;
import dagger.Module;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = SubUsersAddViewModel.class
)
public final class SubUsersAddViewModelModule {
  @Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class SubUsersAddViewModelBinding {
    @LazyClassKey(SubUsersAddViewModel.class)
    @IntoMap
    @dagger.Binds
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(SubUsersAddViewModel vm);
  }

  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class SubUsersAddViewModelEnabledModule {
    @LazyClassKey(SubUsersAddViewModel.class)
    @IntoMap
    @Provides
    @HiltViewModelMap.KeySet
    public static boolean provideEnabled() {
      // SubUsersAddKeySetProvider delegates here, so this value is the flag it supplies.
      return true;
    }
  }
}
