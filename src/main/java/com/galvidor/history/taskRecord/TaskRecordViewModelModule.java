/*
 * Registers A102TaskRecordViewModel with Hilt's view model lookup through two Dagger modules. One,
 * installed in the activity-retained component, adds the class to the key set with the value true.
 * The other, installed in the view model component, binds the instance into the ViewModel map.
 * Both entries use the same lazy class key so the two lookups match.
 */
package com.galvidor.history.taskRecord;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.multibindings.IntoMap;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = A102TaskRecordViewModel.class
)
public final class TaskRecordViewModelModule {
  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class TaskRecordViewModelKeyModule {
    @dagger.Provides
    @IntoMap
    @dagger.multibindings.LazyClassKey(A102TaskRecordViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provideEnabled() {
      return true;
    }
  }

  @dagger.Module
  @dagger.hilt.InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class TaskRecordViewModelBindsModule {
    @dagger.Binds
    @IntoMap
    @dagger.multibindings.LazyClassKey(A102TaskRecordViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(A102TaskRecordViewModel viewModel);
  }
}
