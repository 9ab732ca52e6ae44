/*
 * Adds TaskRunViewModelQ120 to Hilt's view model lookup through two nested modules keyed by the
 * same class. One binds the injected view model into the ViewModel map of the ViewModelComponent.
 * The other records a true marker for that key in the key set of the ActivityRetainedComponent.
 */
package com.galvidor.common.task.run;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;

@OriginatingElement(
    topLevelClass = TaskRunViewModelQ120.class
)
public final class TaskRunQ120ViewModelModule {
  @Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class TaskRunQ120ViewModelBindsModule {
    @Binds
    @IntoMap
    @dagger.multibindings.LazyClassKey(TaskRunViewModelQ120.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(TaskRunViewModelQ120 taskRunViewModelQ120);
  }

  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class TaskRunQ120KeyProvidesModule {
    @Provides
    @dagger.multibindings.LazyClassKey(TaskRunViewModelQ120.class)
    @HiltViewModelMap.KeySet
    @IntoMap
    public static boolean provideKey() {
      // The marker value is constant; the key identifies the view model.
      return true;
    }
  }
}
