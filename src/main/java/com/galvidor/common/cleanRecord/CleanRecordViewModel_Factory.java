package com.galvidor.common.cleanRecord;

import androidx.lifecycle.SavedStateHandle;

import u6613.u5b59;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

@u5468
@u5f20_2
@u65bd_2
public final class CleanRecordViewModel_Factory implements u738b<CleanRecordViewModel> {
  public final u5b59<SavedStateHandle> handleProvider;

  public CleanRecordViewModel_Factory(u5b59<SavedStateHandle> handleProvider) {
    this.handleProvider = handleProvider;
  }

  public static CleanRecordViewModel newInstance(SavedStateHandle handle) {
    return new CleanRecordViewModel(handle);
  }

  public static CleanRecordViewModel_Factory create(u5b59<SavedStateHandle> handleProvider) {
    return new CleanRecordViewModel_Factory(handleProvider);
  }

  @Override
  public CleanRecordViewModel get() {
    // The handle provider is read on each call, so every view model receives the handle it returns
    // then.
    return newInstance(handleProvider.get());
  }
}
