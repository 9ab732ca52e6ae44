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
  @InstallIn(u59ec.u5434.class)
  public abstract static class PreferenceSavingViewModelBindsModule {
    /**
     * Adds PreferenceSavingViewModel to the ViewModel map under its class key, exposed only as
     * ViewModel.
     */
    @Binds
    @IntoMap
    @u77bf.u5434(PreferenceSavingViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(PreferenceSavingViewModel preferenceSavingViewModel);
  }

  @Module
  @InstallIn(u59ec.u94b1_2.class)
  public static final class PreferenceSavingKeyProvidesModule {
    /**
     * The entry only marks PreferenceSavingViewModel as a key-set member.
     * PreferenceSavingKeySetProvider calls this method directly.
     */
    @Provides
    @u77bf.u5434(PreferenceSavingViewModel.class)
    @HiltViewModelMap.KeySet
    @IntoMap
    public static boolean provideKey() {
      return true;
    }
  }
}
