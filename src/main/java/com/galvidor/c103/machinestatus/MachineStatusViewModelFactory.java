package com.galvidor.c103.machinestatus;

import androidx.lifecycle.SavedStateHandle;

import u6613.u5b59;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

/**
 * Builds MachineStatusViewModel from a SavedStateHandle provider.
 */
@u5468
@u5f20_2
@u65bd_2
public final class MachineStatusViewModelFactory implements u738b<MachineStatusViewModel> {
  public final u5b59<SavedStateHandle> handleProvider;

  public MachineStatusViewModelFactory(u5b59<SavedStateHandle> handleProvider) {
    this.handleProvider = handleProvider;
  }

  @Override
  public MachineStatusViewModel get() {
    // Each call builds a new view model; no instance is cached here.
    return newInstance(handleProvider.get());
  }

  public static MachineStatusViewModelFactory create(
      u5b59<SavedStateHandle> handleProvider) {
    return new MachineStatusViewModelFactory(handleProvider);
  }

  /**
   * Static, so the view model can be built without a factory instance.
   */
  public static MachineStatusViewModel newInstance(SavedStateHandle handle) {
    return new MachineStatusViewModel(handle);
  }
}
