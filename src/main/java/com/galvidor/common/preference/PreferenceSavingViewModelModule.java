/*
 * Registers PreferenceSavingViewModel with Hilt's view model lookup through two nested modules
 * that share one class key. The binds module maps that key to the injected view model inside the
 * ViewModelComponent. The provides module adds a true marker for the same key to the key set in
 * the ActivityRetainedComponent.
 */
package com.galvidor.common.preference;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;

@OriginatingElement(
    topLevelClass = PreferenceSavingViewModel.class
)
public final class PreferenceSavingViewModelModule {
  @Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class PreferenceSavingViewModelBindsModule {
    @Binds
    @IntoMap
    @dagger.multibindings.LazyClassKey(PreferenceSavingViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(PreferenceSavingViewModel preferenceSavingViewModel);
  }

  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class PreferenceSavingKeyProvidesModule {
    @Provides
    @dagger.multibindings.LazyClassKey(PreferenceSavingViewModel.class)
    @HiltViewModelMap.KeySet
    @IntoMap
    public static boolean provideKey() {
      // Only the presence of this entry counts, so the value is a fixed true.
      return true;
    }
  }
}
