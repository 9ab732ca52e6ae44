package com.galvidor.robotmobileapp.ui.message;

import androidx.lifecycle.SavedStateHandle;

import u6613.u5b59;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

@u5468
@u5f20_2
@u65bd_2
public final class MsgDetailViewModelFactory implements u738b<MsgDetailViewModel> {
  public final u5b59<SavedStateHandle> savedStateHandle;

  /**
   * Keeps the source of the handle; get() reads from it on every call, not once here.
   */
  public MsgDetailViewModelFactory(u5b59<SavedStateHandle> savedStateHandle) {
    this.savedStateHandle = savedStateHandle;
  }

  @Override
  public MsgDetailViewModel get() {
    return newInstance(savedStateHandle.get());
  }

  public static MsgDetailViewModelFactory create(u5b59<SavedStateHandle> savedStateHandle) {
    return new MsgDetailViewModelFactory(savedStateHandle);
  }

  /**
   * Static, so a caller that already holds a handle can build the ViewModel without a factory.
   */
  public static MsgDetailViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new MsgDetailViewModel(savedStateHandle);
  }
}
