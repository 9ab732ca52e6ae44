/*
 * Supplies `MachineStatusViewModel` to Dagger. The single provider it is built with is asked for a
 * `SavedStateHandle` on each `get`, and that handle goes straight to the constructor. So every
 * call produces a separate view model.
 */
package com.galvidor.a102.machinestatus;

import androidx.lifecycle.SavedStateHandle;

import javax.inject.Provider;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class MachineStatusViewModelFactory implements Factory<MachineStatusViewModel> {
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public MachineStatusViewModelFactory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public MachineStatusViewModel get() {
    return newInstance(savedStateHandleProvider.get());
  }

  public static MachineStatusViewModelFactory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new MachineStatusViewModelFactory(savedStateHandleProvider);
  }

  /**
   * Static entry point for callers that already hold a handle and need no provider.
   */
  public static MachineStatusViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new MachineStatusViewModel(savedStateHandle);
  }
}
