/*
 * Hilt learns that ManualControlViewMode can be injected. BindsModule, in the ViewModelComponent,
 * puts the class into Hilt's ViewModel map under a lazy class key. KeyModule, in the
 * ActivityRetainedComponent, adds the same key to the key set.
 */
package com.galvidor.s6.manualcontrol;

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

/** Hilt modules that register ManualControlViewMode (the S6's manual control) as a Hilt view model. */
@OriginatingElement(
    topLevelClass = ManualControlViewMode.class
)
public final class ManualControlViewModeModule {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(ManualControlViewMode.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ManualControlViewMode vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    /**
     * Both modules must name the same class, or the key set and the map would disagree.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ManualControlViewMode.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
