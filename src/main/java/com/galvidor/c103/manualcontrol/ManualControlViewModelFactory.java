package com.galvidor.c103.manualcontrol;

import androidx.lifecycle.SavedStateHandle;

import u6613.u5b59;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

/**
 * Builds ManualControlViewModel from a SavedStateHandle provider.
 */
@u5468
@u5f20_2
@u65bd_2
public final class ManualControlViewModelFactory implements u738b<ManualControlViewModel> {
  public final u5b59<SavedStateHandle> handleProvider;

  public ManualControlViewModelFactory(u5b59<SavedStateHandle> handleProvider) {
    this.handleProvider = handleProvider;
  }

  @Override
  public ManualControlViewModel get() {
    // Each call builds a new view model; no instance is cached here.
    return newInstance(handleProvider.get());
  }

  public static ManualControlViewModelFactory create(
      u5b59<SavedStateHandle> handleProvider) {
    return new ManualControlViewModelFactory(handleProvider);
  }

  /**
   * Static, so the view model can be built without a factory instance.
   */
  public static ManualControlViewModel newInstance(SavedStateHandle handle) {
    return new ManualControlViewModel(handle);
  }
}
