/*
 * Wires X221TaskListModel into Hilt's view model lookup. The binding module, in the view model
 * component, inserts the model into the HiltViewModelMap under a lazy class key. The key module,
 * in the activity-retained component, records that same class in the map's key set with the value
 * true. The two entries share the class key, so changing either one alone leaves them out of step.
 */
package com.galvidor.c103.task.list;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;

import dagger.multibindings.LazyClassKey;

@OriginatingElement(
        topLevelClass = X221TaskListModel.class
)
public final class X221TaskListModule {
  @Module
  @InstallIn(
      ViewModelComponent.class
  )
  public abstract static class X221TaskListBindingModule {
    @Binds
    @IntoMap
    @LazyClassKey(X221TaskListModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(X221TaskListModel viewModel);
  }

  // Registers the view model class in the key set of the Hilt view model map
  @Module
  @InstallIn(
      ActivityRetainedComponent.class
  )
  public static final class X221TaskListKeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(X221TaskListModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provideKey() {
      return true;
    }
  }
}
