/*
 * Registers RemoteStokingViewModel with Hilt through two class-keyed map entries. BindsModule
 * supplies the injected instance inside the view-model component. KeyModule places the key in the
 * activity-retained key set, which Hilt's view model factory checks before creating that
 * component.
 */
package com.galvidor.common.map.remoteStoking;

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
    topLevelClass = RemoteStokingViewModel.class
)
public final class RemoteStokingHiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * The class key here and in KeyModule must be the same for lookup to reach this binding.
     */
    @Binds
    @IntoMap
    @LazyClassKey(RemoteStokingViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(RemoteStokingViewModel vm);
  }

  // Registers the view model in Hilt's view model key set.
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(RemoteStokingViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provideEnabled() {
      return true;
    }
  }
}
