/*
 * Registers MapListViewModel with Hilt under its class in two maps. BindsModule binds the injected
 * instance into the view-model component's map. KeyModule enters the class in the
 * activity-retained key set, which Hilt's view model factory reads before creating that component.
 */
package com.galvidor.common.map.list;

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
    topLevelClass = MapListViewModel.class
)
public final class MapListHiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * This key must match KeyModule's so that both entries refer to one class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(MapListViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(MapListViewModel vm);
  }

  // Registers the view model in Hilt's view model key set.
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(MapListViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provideEnabled() {
      return true;
    }
  }
}
