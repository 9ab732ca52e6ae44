/*
 * Wires PartAreaViewModel into Hilt's view model lookup with two nested modules keyed by the same
 * class. The binds module places the injected view model into the ViewModel map of the
 * ViewModelComponent. The provides module contributes a true marker to the key set scoped to the
 * ActivityRetainedComponent.
 */
package com.galvidor.common.partArea;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;

@OriginatingElement(
    topLevelClass = PartAreaViewModel.class
)
public final class PartAreaViewModelModule {
  @Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class PartAreaViewModelBindsModule {
    @Binds
    @IntoMap
    @dagger.multibindings.LazyClassKey(PartAreaViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(PartAreaViewModel partAreaViewModel);
  }

  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class PartAreaKeyProvidesModule {
    @Provides
    @dagger.multibindings.LazyClassKey(PartAreaViewModel.class)
    @HiltViewModelMap.KeySet
    @IntoMap
    public static boolean provideKey() {
      // A constant true: the entry matters only for its key.
      return true;
    }
  }
}
