package com.galvidor.common.help;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.hilt.InstallIn;

import dagger.multibindings.LazyClassKey;
import dagger.multibindings.IntoMap;

import dagger.Provides;
import dagger.Module;

/**
 * Modules that make {@link HelpCenterViewModel} available via Hilt.
 */
@dagger.hilt.codegen.OriginatingElement(topLevelClass = HelpCenterViewModel.class)
public final class HelpCenterViewModelModule {
  /**
   * Installs the view model map key set entry.
   */
  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class KeySetModule {
    /**
     * The key set entry and the binding below must name the same class, or the two maps will not
     * line up for this view model.
     */
    @LazyClassKey(HelpCenterViewModel.class)
    @IntoMap
    @Provides
    @HiltViewModelMap.KeySet
    public static boolean provideKey() {
      return true;
    }
  }

  /**
   * Installs the view model binding map entry.
   */
  @Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Abstract binding: the map entry is the HelpCenterViewModel instance itself, exposed as
     * ViewModel, with no wrapper code.
     */
    @LazyClassKey(HelpCenterViewModel.class)
    @IntoMap
    @dagger.Binds
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(HelpCenterViewModel viewModel);
  }
}
