/*
 * Registers SelectMachineViewModel with Hilt through two map entries keyed by its class.
 * BindsModule supplies the instance inside the view-model component. KeyModule marks the class in
 * the key set that Hilt's view model factory checks before it builds that component.
 */
package com.galvidor.common.map.buildmap.selectMerchant;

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
    topLevelClass = SelectMachineViewModel.class
)
public final class SelectMachineHiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Binds the constructor-injected instance into the view model map. This key and KeyModule's
     * key must name the same class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SelectMachineViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(SelectMachineViewModel vm);
  }

  // Registers the view model in Hilt's view model key set.
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(SelectMachineViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provideEnabled() {
      return true;
    }
  }
}
