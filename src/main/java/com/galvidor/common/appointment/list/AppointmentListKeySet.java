package com.galvidor.common.appointment.list;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

@u5468
@u5f20_2
@u65bd_2("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class AppointmentListKeySet implements u738b<Boolean> {
  /**
   * Delegates to the key module so the value lives in one place; it is always true.
   */
  public static boolean provideKey() {
    return AppointmentListHiltModule.AppointmentListKeyModule.provideKey();
  }

  /**
   * Returns the single shared instance instead of creating a new one.
   */
  public static AppointmentListKeySet create() {
    return InstanceHolder.instance();
  }

  @Override
  public Boolean get() {
    return provideKey();
  }

  public static final class InstanceHolder {
    public static final AppointmentListKeySet INSTANCE = new AppointmentListKeySet();

    public static AppointmentListKeySet instance() {
      return INSTANCE;
    }
  }
}
