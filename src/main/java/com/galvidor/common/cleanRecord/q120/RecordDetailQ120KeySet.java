/*
 * Dagger factory for the key-set flag that marks RecordDetailViewModelQ120 as Hilt-injectable; get
 * and isEnabled both return the module's provideEnabled result, which is always true.
 */
package com.galvidor.common.cleanRecord.q120;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class RecordDetailQ120KeySet implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return isEnabled();
  }

  public static boolean isEnabled() {
    return RecordDetailQ120Module.ViewModelKeyModule.provideEnabled();
  }

  public static RecordDetailQ120KeySet create() {
    return InstanceHolder.instance();
  }

  /**
   * INSTANCE is created once, when this holder class is first initialized by create, and every
   * create call returns it.
   */
  public static final class InstanceHolder {
    public static final RecordDetailQ120KeySet INSTANCE = new RecordDetailQ120KeySet();

    public static RecordDetailQ120KeySet instance() {
      return INSTANCE;
    }
  }
}
