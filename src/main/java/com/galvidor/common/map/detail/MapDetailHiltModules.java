/*
 * Registers MapDetailViewModel with Hilt under its class key in two maps. BindsModule maps the key
 * to the injected instance within the view-model component. KeyModule adds the key to the
 * activity-retained key set, which Hilt's view model factory consults before creating that
 * component.
 */
package com.galvidor.common.map.detail;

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
    topLevelClass = MapDetailViewModel.class
)
public final class MapDetailHiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * The key here must name the same class as KeyModule's entry.
     */
    @Binds
    @IntoMap
    @LazyClassKey(MapDetailViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(MapDetailViewModel vm);
  }

  // Registers the view model in Hilt's view model key set.
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(MapDetailViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provideEnabled() {
      return true;
    }
  }
}
