/*
 * Hilt modules that register RecordDetailViewModelQ120New, both keyed lazily by that class. The
 * first adds a key-set marker in the activity-retained component. The second binds the class into
 * the ViewModel map of the view-model component, so Hilt can construct it on request.
 */
package com.galvidor.q120.task.recordNew;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.hilt.InstallIn;

import dagger.multibindings.IntoMap;

import dagger.Provides;
import dagger.Module;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = RecordDetailViewModelQ120New.class
)
public final class RecordDetailViewModelModule {

  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class ViewModelKeySetModule {
    @dagger.multibindings.LazyClassKey(RecordDetailViewModelQ120New.class)
    @IntoMap
    @Provides
    @HiltViewModelMap.KeySet
    public static boolean provideKeySetEnabled() {
      // The entry is always true; the class key is what registers the view model.
      return true;
    }
  }

  @Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class BindsModule {
    @dagger.multibindings.LazyClassKey(RecordDetailViewModelQ120New.class)
    @IntoMap
    @dagger.Binds
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(RecordDetailViewModelQ120New viewModel);
  }
}
