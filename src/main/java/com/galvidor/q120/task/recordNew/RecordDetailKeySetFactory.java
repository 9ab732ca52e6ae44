package com.galvidor.q120.task.recordNew;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

@u5468
@u5f20_2
@u65bd_2("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class RecordDetailKeySetFactory implements u738b<Boolean> {
  @Override
  public Boolean get() {
    return provideKeySet();
  }

  /**
   * Delegates to the module, so the result is always true.
   */
  public static boolean provideKeySet() {
    return RecordDetailViewModelModule.ViewModelKeySetModule.provideKeySetEnabled();
  }

  public static RecordDetailKeySetFactory create() {
    return InstanceHolder.getInstance();
  }

  public static final class InstanceHolder {
    public static final RecordDetailKeySetFactory INSTANCE = new RecordDetailKeySetFactory();

    public static RecordDetailKeySetFactory getInstance() {
      return INSTANCE;
    }
  }
}
