/*
 * Registers TimedRechargeDetailViewModel with Hilt twice under its lazy class key: the binds
 * module, in the ViewModel component, places the instance into the ViewModel map, and the provides
 * module, in the activity-retained component, adds a true entry to the key set.
 */
package com.galvidor.common.timedrecharge;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;

import dagger.multibindings.LazyClassKey;
import dagger.multibindings.IntoMap;

import dagger.Provides;
import dagger.Module;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = TimedRechargeDetailViewModel.class
)
public final class TimedRechargeDetailModule {
  @Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public static abstract class TimedRechargeDetailBindsModule {
    /**
     * A binds method has no body, so the ViewModel instance comes from
     * TimedRechargeDetailViewModel_Factory and is exposed here only as a ViewModel.
     */
    @LazyClassKey(TimedRechargeDetailViewModel.class)
    @IntoMap
    @dagger.Binds
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel bindViewModel(TimedRechargeDetailViewModel vm);
  }

  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class TimedRechargeDetailProvidesModule {
    @LazyClassKey(TimedRechargeDetailViewModel.class)
    @IntoMap
    @Provides
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provideEnabled() {
      // Constant; TimedRechargeDetailKeyFactory returns this same value.
      return true;
    }
  }
}
