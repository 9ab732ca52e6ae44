/*
 * Registers SubUsersDetailViewModel with Hilt in two maps keyed lazily by its class. In the
 * view-model component, the instance is bound into the ViewModel map. In the activity-retained
 * component, a true entry is added to the key set that marks the class as available.
 */
package com.galvidor.robotmobileapp.ui.subuser.detail;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.hilt.InstallIn;

import dagger.multibindings.LazyClassKey;
import dagger.multibindings.IntoMap;

import dagger.Provides;
import dagger.Module;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = SubUsersDetailViewModel.class
)
public final class SubUsersDetailViewModelModule {
  @Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class SubUsersDetailViewModelBinding {
    @LazyClassKey(SubUsersDetailViewModel.class)
    @IntoMap
    @dagger.Binds
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(SubUsersDetailViewModel vm);
  }

  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class SubUsersDetailViewModelEnabledModule {
    @LazyClassKey(SubUsersDetailViewModel.class)
    @IntoMap
    @Provides
    @HiltViewModelMap.KeySet
    public static boolean provideEnabled() {
      // SubUsersDetailKeySetProvider delegates here, so this value is the flag it supplies.
      return true;
    }
  }
}
