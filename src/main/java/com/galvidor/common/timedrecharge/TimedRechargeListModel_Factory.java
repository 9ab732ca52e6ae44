package com.galvidor.common.timedrecharge;

import androidx.lifecycle.SavedStateHandle;

import u6613.u5b59;

import u664f.u5468;
import u664f.u65bd_2;
import u664f.u738b;

/**
 * Builds a new TimedRechargeListModel on every get(), never reusing an earlier instance.
 */
@u5468
@u664f.u5f20_2
@u65bd_2
public final class TimedRechargeListModel_Factory implements u738b<TimedRechargeListModel> {
  public final u5b59<SavedStateHandle> savedStateHandleProvider;

  public TimedRechargeListModel_Factory(u5b59<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public TimedRechargeListModel get() {
    // The handle is pulled from the provider on each call and never cached here.
    return newInstance(savedStateHandleProvider.get());
  }

  public static TimedRechargeListModel_Factory create(
      u5b59<SavedStateHandle> savedStateHandleProvider) {
    return new TimedRechargeListModel_Factory(savedStateHandleProvider);
  }

  /**
   * For callers that already hold a SavedStateHandle and need no provider.
   */
  public static TimedRechargeListModel newInstance(SavedStateHandle savedStateHandle) {
    return new TimedRechargeListModel(savedStateHandle);
  }
}
