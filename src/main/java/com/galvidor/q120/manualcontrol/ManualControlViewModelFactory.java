/*
 * Builds ManualControlViewModel from one SavedStateHandle provider. create and the constructor
 * keep the provider, get resolves it when called, and newInstance calls the view model constructor
 * with the result.
 */
package com.galvidor.q120.manualcontrol;

import androidx.lifecycle.SavedStateHandle;

import javax.inject.Provider;

import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class ManualControlViewModelFactory implements Factory<ManualControlViewModel> {
  public final Provider<SavedStateHandle> handleProvider;

  public ManualControlViewModelFactory(Provider<SavedStateHandle> handleProvider) {
    this.handleProvider = handleProvider;
  }

  @Override
  public ManualControlViewModel get() {
    // A new view model is built on every call, from a handle fetched fresh from the provider.
    return newInstance(handleProvider.get());
  }

  public static ManualControlViewModelFactory create(Provider<SavedStateHandle> handleProvider) {
    return new ManualControlViewModelFactory(handleProvider);
  }

  /**
   * Direct constructor path for callers that already have a handle.
   */
  public static ManualControlViewModel newInstance(SavedStateHandle handle) {
    return new ManualControlViewModel(handle);
  }
}
