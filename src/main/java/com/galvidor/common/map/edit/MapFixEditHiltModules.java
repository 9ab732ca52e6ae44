/*
 * Registers MapFixEditViewModel with Hilt. BindsModule places the injected instance into the
 * view-model component's map under the class key. KeyModule puts the same key into the
 * activity-retained key set, which Hilt's view model factory checks before it creates a view-model
 * component.
 */
package com.galvidor.common.map.edit;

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
    topLevelClass = MapFixEditViewModel.class
)
public final class MapFixEditHiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * This must use the same class key as KeyModule so the two maps line up.
     */
    @Binds
    @IntoMap
    @LazyClassKey(MapFixEditViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(MapFixEditViewModel vm);
  }

  // Registers the view model in Hilt's view model key set.
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(MapFixEditViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provideEnabled() {
      return true;
    }
  }
}
