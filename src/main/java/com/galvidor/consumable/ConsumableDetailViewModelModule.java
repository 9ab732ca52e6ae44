/*
 * Registers ConsumableDetailViewMode with Hilt in two halves that share one class key.
 * BindsModule, installed in ViewModelComponent, places the view model into the HiltViewModelMap.
 * KeyModule, installed in ActivityRetainedComponent, adds the same class to the key set with the
 * value true.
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

/** Hilt modules that register ConsumableDetailViewMode as a Hilt view model. */
@OriginatingElement(
    topLevelClass = ConsumableDetailViewMode.class
)
public final class ConsumableDetailViewModelModule {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @HiltViewModelMap
    @Binds
    @IntoMap
    @LazyClassKey(ConsumableDetailViewMode.class)
    public abstract ViewModel bindViewModel(ConsumableDetailViewMode vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @HiltViewModelMap.KeySet
    @Provides
    @IntoMap
    @LazyClassKey(ConsumableDetailViewMode.class)
    public static boolean provide() {
      // The value only marks presence; the class key carries the information.
      return true;
    }
  }
}
