/*
 * Registers RecordDetailViewModelQ120 with Hilt in two parts: one module binds the injected
 * ViewModel into the map keyed by its class, and the other adds the same class key, with value
 * true, to the key set that marks it as a Hilt ViewModel.
 */
package com.galvidor.common.cleanRecord.q120;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.hilt.InstallIn;

import dagger.multibindings.LazyClassKey;
import dagger.multibindings.IntoMap;

import dagger.Provides;
import dagger.Module;

/**
 * Hilt modules that put the ViewModel into the ViewModel map.
 */
@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = RecordDetailViewModelQ120.class
)
public final class RecordDetailQ120Module {
  @Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class ViewModelBindingModule {
    @LazyClassKey(RecordDetailViewModelQ120.class)
    @IntoMap
    @dagger.Binds
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(RecordDetailViewModelQ120 viewModel);
  }

  /**
   * Installed in the activity-retained component rather than the ViewModel one, so the key set
   * lives outside any single ViewModelComponent.
   */
  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class ViewModelKeyModule {
    @LazyClassKey(RecordDetailViewModelQ120.class)
    @IntoMap
    @Provides
    @HiltViewModelMap.KeySet
    public static boolean provideEnabled() {
      return true;
    }
  }
}
