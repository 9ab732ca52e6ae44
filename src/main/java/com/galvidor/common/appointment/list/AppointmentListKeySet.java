/*
 * Supplies the key-set flag for AppointmentListViewModel as a stateless Factory: get and the
 * static provideKey both delegate to AppointmentListKeyModule.provideKey, and create returns one
 * shared instance.
 */
package com.galvidor.common.appointment.list;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class AppointmentListKeySet implements Factory<Boolean> {
  public static boolean provideKey() {
    return AppointmentListHiltModule.AppointmentListKeyModule.provideKey();
  }

  public static AppointmentListKeySet create() {
    return InstanceHolder.instance();
  }

  @Override
  public Boolean get() {
    return provideKey();
  }

  /**
   * Keeping the instance in a nested class delays building it until create first touches
   * InstanceHolder.
   */
  public static final class InstanceHolder {
    public static final AppointmentListKeySet INSTANCE = new AppointmentListKeySet();

    public static AppointmentListKeySet instance() {
      return INSTANCE;
    }
  }
}
