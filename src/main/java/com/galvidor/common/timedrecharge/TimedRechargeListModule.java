/*
 * Registers TimedRechargeListModel with Hilt under its lazy class key in two components: a
 * ViewModel-component binds module maps the class to the instance, and an activity-retained
 * provides module puts a true entry into the key set.
 */
package com.galvidor.common.timedrecharge;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;

import dagger.multibindings.LazyClassKey;
import dagger.multibindings.IntoMap;

import dagger.Provides;
import dagger.Module;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = TimedRechargeListModel.class
)
public final class TimedRechargeListModule {
  @Module
  @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
  public static abstract class TimedRechargeListBindsModule {
    /**
     * Abstract binds method with no body; the instance itself comes from
     * TimedRechargeListModel_Factory.
     */
    @LazyClassKey(TimedRechargeListModel.class)
    @IntoMap
    @dagger.Binds
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel bindViewModel(TimedRechargeListModel vm);
  }

  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class TimedRechargeListProvidesModule {
    @LazyClassKey(TimedRechargeListModel.class)
    @IntoMap
    @Provides
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean provideEnabled() {
      // Read back by TimedRechargeListKeyFactory.
      return true;
    }
  }
}
