package com.galvidor.common.timedrecharge;

import androidx.lifecycle.SavedStateHandle;

import u6613.u5b59;

import u664f.u5468;
import u664f.u65bd_2;
import u664f.u738b;

/**
 * Every get() yields a new TimedRechargeDetailViewModel with a handle freshly taken from the
 * provider.
 */
@u5468
@u664f.u5f20_2
@u65bd_2
public final class TimedRechargeDetailViewModel_Factory implements u738b<TimedRechargeDetailViewModel> {
  public final u5b59<SavedStateHandle> savedStateHandleProvider;

  public TimedRechargeDetailViewModel_Factory(
      u5b59<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public TimedRechargeDetailViewModel get() {
    return newInstance(savedStateHandleProvider.get());
  }

  /**
   * Only wraps the provider. Nothing is fetched until get() runs.
   */
  public static TimedRechargeDetailViewModel_Factory create(
      u5b59<SavedStateHandle> savedStateHandleProvider) {
    return new TimedRechargeDetailViewModel_Factory(savedStateHandleProvider);
  }

  /**
   * Use this when a SavedStateHandle is already at hand.
   */
  public static TimedRechargeDetailViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new TimedRechargeDetailViewModel(savedStateHandle);
  }
}
