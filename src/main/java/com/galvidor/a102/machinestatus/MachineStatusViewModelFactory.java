package com.galvidor.a102.machinestatus;

import androidx.lifecycle.SavedStateHandle;

import u6613.u5b59;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

@u5468
@u5f20_2
@u65bd_2
public final class MachineStatusViewModelFactory implements u738b<MachineStatusViewModel> {
  public final u5b59<SavedStateHandle> savedStateHandleProvider;

  public MachineStatusViewModelFactory(u5b59<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  /**
   * Each call reads the provider again and returns a new MachineStatusViewModel. Nothing is cached
   * here.
   */
  @Override
  public MachineStatusViewModel get() {
    return newInstance(savedStateHandleProvider.get());
  }

  public static MachineStatusViewModelFactory create(
      u5b59<SavedStateHandle> savedStateHandleProvider) {
    return new MachineStatusViewModelFactory(savedStateHandleProvider);
  }

  public static MachineStatusViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new MachineStatusViewModel(savedStateHandle);
  }
}
