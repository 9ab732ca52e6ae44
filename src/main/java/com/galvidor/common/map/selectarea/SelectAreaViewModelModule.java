/*
 * Registers SelectAreaWorkViewModel with Hilt's view model lookup through two nested modules that
 * share the same class key. One module binds the injected instance into the ViewModel map of the
 * ViewModelComponent. The other adds a true marker under that key to the key set of the
 * ActivityRetainedComponent.
 */
package com.galvidor.common.map.selectarea;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;

@OriginatingElement(
    topLevelClass = SelectAreaWorkViewModel.class
)
public final class SelectAreaViewModelModule {
  @Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class SelectAreaViewModelBindsModule {
    @Binds
    @IntoMap
    @dagger.multibindings.LazyClassKey(SelectAreaWorkViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(SelectAreaWorkViewModel selectAreaWorkViewModel);
  }

  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class SelectAreaKeyProvidesModule {
    @Provides
    @dagger.multibindings.LazyClassKey(SelectAreaWorkViewModel.class)
    @HiltViewModelMap.KeySet
    @IntoMap
    public static boolean provideKey() {
      // The value only marks presence; the class key carries the meaning.
      return true;
    }
  }
}
