package com.galvidor.q120.databoard;

import androidx.lifecycle.SavedStateHandle;

import u6613.u5b59;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

@u5468
@u5f20_2
@u65bd_2
public final class DataBoardViewModelFactory implements u738b<DataBoardViewModel> {
  /**
   * Read on every get call, so each new view model receives whatever handle the provider returns
   * at that moment.
   */
  public final u5b59<SavedStateHandle> savedStateHandleProvider;

  public DataBoardViewModelFactory(u5b59<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public DataBoardViewModel get() {
    return newInstance(savedStateHandleProvider.get());
  }

  public static DataBoardViewModelFactory create(
      u5b59<SavedStateHandle> savedStateHandleProvider) {
    return new DataBoardViewModelFactory(savedStateHandleProvider);
  }

  /**
   * Static, so the view model can be built from a ready handle without a factory instance.
   */
  public static DataBoardViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new DataBoardViewModel(savedStateHandle);
  }
}
