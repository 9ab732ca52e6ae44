package com.galvidor.q120.machinestatus;

import androidx.lifecycle.SavedStateHandle;

import u6613.Provider;

import u664f.u5468;
import u664f.QualifierMetadata;
import u664f.u5f20_2;
import u664f.Factory;

/**
 * Builds MachineStatusViewModel from the saved-state handle alone. Each get asks the provider
 * again, so reuse depends on that provider.
 */
@u5468
@u5f20_2
@QualifierMetadata
public final class MachineStatusViewModelFactory implements Factory<MachineStatusViewModel> {
  public final Provider<SavedStateHandle> handleProvider;

  public MachineStatusViewModelFactory(Provider<SavedStateHandle> handleProvider) {
    this.handleProvider = handleProvider;
  }

  @Override
  public MachineStatusViewModel get() {
    return newInstance(handleProvider.get());
  }

  /**
   * Only wraps the provider; nothing is fetched until get.
   */
  public static MachineStatusViewModelFactory create(Provider<SavedStateHandle> handleProvider) {
    return new MachineStatusViewModelFactory(handleProvider);
  }

  public static MachineStatusViewModel newInstance(SavedStateHandle handle) {
    return new MachineStatusViewModel(handle);
  }
}
