/*
 * Registers ConsumableListViewMode with Hilt through two modules keyed by the same class.
 * BindsModule, in ViewModelComponent, adds the view model to the HiltViewModelMap. KeyModule, in
 * ActivityRetainedComponent, adds that class to the key set with value true.
 */
package com.galvidor.consumable;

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

/** Hilt modules that register ConsumableListViewMode as a Hilt view model. */
@OriginatingElement(
    topLevelClass = ConsumableListViewMode.class
)
public final class ConsumableListViewModelModule {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Binds the concrete type as ViewModel into the map; LazyClassKey keys the entry by
     * ConsumableListViewMode.
     */
    @HiltViewModelMap
    @Binds
    @IntoMap
    @LazyClassKey(ConsumableListViewMode.class)
    public abstract ViewModel bindViewModel(ConsumableListViewMode vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @HiltViewModelMap.KeySet
    @Provides
    @IntoMap
    @LazyClassKey(ConsumableListViewMode.class)
    public static boolean provide() {
      // Only the presence of the key matters; the boolean value is a fixed marker.
      return true;
    }
  }
}
