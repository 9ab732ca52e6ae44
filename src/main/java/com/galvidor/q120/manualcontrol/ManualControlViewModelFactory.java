package com.galvidor.q120.manualcontrol;

import androidx.lifecycle.SavedStateHandle;

import u6613.Provider;

import u664f.u5468;
import u664f.QualifierMetadata;
import u664f.u5f20_2;
import u664f.Factory;

/**
 * Builds ManualControlViewModel from the saved-state handle alone. Each get asks the provider
 * again, so reuse depends on that provider.
 */
@u5468
@u5f20_2
@QualifierMetadata
public final class ManualControlViewModelFactory implements Factory<ManualControlViewModel> {
  public final Provider<SavedStateHandle> handleProvider;

  public ManualControlViewModelFactory(Provider<SavedStateHandle> handleProvider) {
    this.handleProvider = handleProvider;
  }

  @Override
  public ManualControlViewModel get() {
    return newInstance(handleProvider.get());
  }

  /**
   * Only wraps the provider; nothing is fetched until get.
   */
  public static ManualControlViewModelFactory create(Provider<SavedStateHandle> handleProvider) {
    return new ManualControlViewModelFactory(handleProvider);
  }

  public static ManualControlViewModel newInstance(SavedStateHandle handle) {
    return new ManualControlViewModel(handle);
  }
}
