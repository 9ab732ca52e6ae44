/*
 * Supplies the key-set flag for CleanRecordViewModel as a stateless Factory: get and the static
 * provideKey both delegate to CleanRecordKeyModule.provideKey, and create returns one shared
 * instance.
 */
package com.galvidor.common.cleanRecord;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class CleanRecordKeySet implements Factory<Boolean> {
  public static boolean provideKey() {
    return CleanRecordHiltModule.CleanRecordKeyModule.provideKey();
  }

  public static CleanRecordKeySet create() {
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
    public static final CleanRecordKeySet INSTANCE = new CleanRecordKeySet();

    public static CleanRecordKeySet instance() {
      return INSTANCE;
    }
  }
}
