/*
 * Registers TaskRunViewModelS6 with Hilt's view model lookup using two nested modules that share
 * the same class key. The binds module maps the key to the injected view model in the
 * ViewModelComponent. The provides module adds a true marker for that key to the key set in the
 * ActivityRetainedComponent.
 */
package com.galvidor.common.task.run2;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;

@OriginatingElement(
    topLevelClass = TaskRunViewModelS6.class
)
public final class TaskRunS6ViewModelModule {
  @Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class TaskRunS6ViewModelBindsModule {
    @Binds
    @IntoMap
    @dagger.multibindings.LazyClassKey(TaskRunViewModelS6.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(TaskRunViewModelS6 taskRunViewModelS6);
  }

  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class TaskRunS6KeyProvidesModule {
    @Provides
    @dagger.multibindings.LazyClassKey(TaskRunViewModelS6.class)
    @HiltViewModelMap.KeySet
    @IntoMap
    public static boolean provideKey() {
      // Fixed true, since only the key's presence in the set matters.
      return true;
    }
  }
}
