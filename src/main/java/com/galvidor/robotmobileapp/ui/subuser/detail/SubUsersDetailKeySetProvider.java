package com.galvidor.robotmobileapp.ui.subuser.detail;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

/**
 * Hilt key-set entry for SubUsersDetailViewModel, backed by the module's static method so both
 * report the same value.
 */
@u5468
@u5f20_2
@u65bd_2("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class SubUsersDetailKeySetProvider implements u738b<Boolean> {
  @Override
  public Boolean get() {
    return provideEnabled();
  }

  public static boolean provideEnabled() {
    return SubUsersDetailViewModelModule.SubUsersDetailViewModelEnabledModule.provideEnabled();
  }

  /**
   * The provider holds no state, so every call returns the one shared instance.
   */
  public static SubUsersDetailKeySetProvider create() {
    return SingletonHolder.getInstance();
  }

  public static final class SingletonHolder {
    public static final SubUsersDetailKeySetProvider INSTANCE = new SubUsersDetailKeySetProvider();

    public static SubUsersDetailKeySetProvider getInstance() {
      return INSTANCE;
    }
  }
}
