/*
 * Builds MachineStatusViewModel from a single SavedStateHandle provider. The constructor and
 * create store the provider, get resolves it, and newInstance runs the view model constructor.
 */
package com.galvidor.q120.machinestatus;

import androidx.lifecycle.SavedStateHandle;

import javax.inject.Provider;

import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class MachineStatusViewModelFactory implements Factory<MachineStatusViewModel> {
  public final Provider<SavedStateHandle> handleProvider;

  public MachineStatusViewModelFactory(Provider<SavedStateHandle> handleProvider) {
    this.handleProvider = handleProvider;
  }

  @Override
  public MachineStatusViewModel get() {
    // The handle is fetched on each call, and a fresh view model is built every time.
    return newInstance(handleProvider.get());
  }

  public static MachineStatusViewModelFactory create(Provider<SavedStateHandle> handleProvider) {
    return new MachineStatusViewModelFactory(handleProvider);
  }

  /**
   * Builds a view model directly when the caller already holds a handle.
   */
  public static MachineStatusViewModel newInstance(SavedStateHandle handle) {
    return new MachineStatusViewModel(handle);
  }
}
