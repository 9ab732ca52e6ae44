/*
 * Makes `A102TaskPublishViewModel` known to Hilt. The key module, in the activity-retained
 * component, adds the class to the Hilt view-model key set. The binds module, in the view-model
 * component, maps the same class key to the injected instance typed as `ViewModel`. Both keys must
 * stay on the same class.
 */
package com.galvidor.a102.task;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.hilt.InstallIn;

import dagger.multibindings.LazyClassKey;
import dagger.multibindings.IntoMap;

import dagger.Provides;
import dagger.Module;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = A102TaskPublishViewModel.class
)
public final class TaskViewModelModule {
  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class TaskKeyModule {
    @LazyClassKey(A102TaskPublishViewModel.class)
    @IntoMap
    @Provides
    @HiltViewModelMap.KeySet
    public static boolean isEnabled() {
      return true;
    }
  }

  @Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class TaskBindsModule {
    @LazyClassKey(A102TaskPublishViewModel.class)
    @IntoMap
    @dagger.Binds
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(A102TaskPublishViewModel vm);
  }
}
