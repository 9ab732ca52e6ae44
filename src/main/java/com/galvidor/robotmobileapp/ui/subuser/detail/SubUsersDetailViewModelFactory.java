package com.galvidor.robotmobileapp.ui.subuser.detail;

import androidx.lifecycle.SavedStateHandle;

import u6613.u5b59;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

@u5468
@u5f20_2
@u65bd_2
public final class SubUsersDetailViewModelFactory implements u738b<SubUsersDetailViewModel> {
  public final u5b59<SavedStateHandle> savedStateHandle;

  /**
   * Keeps the source of the handle; get() reads from it on every call, not once here.
   */
  public SubUsersDetailViewModelFactory(u5b59<SavedStateHandle> savedStateHandle) {
    this.savedStateHandle = savedStateHandle;
  }

  @Override
  public SubUsersDetailViewModel get() {
    return newInstance(savedStateHandle.get());
  }

  public static SubUsersDetailViewModelFactory create(
      u5b59<SavedStateHandle> savedStateHandle) {
    return new SubUsersDetailViewModelFactory(savedStateHandle);
  }

  /**
   * Static, so a caller that already holds a handle can build the ViewModel without a factory
   * instance.
   */
  public static SubUsersDetailViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new SubUsersDetailViewModel(savedStateHandle);
  }
}
