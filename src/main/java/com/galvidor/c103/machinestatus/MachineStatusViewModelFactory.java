/*
 * Dagger factory that builds a MachineStatusViewModel from a SavedStateHandle. get asks
 * handleProvider for a handle on each call and passes it to newInstance, so every get constructs a
 * separate view model. create and newInstance let callers build the factory or the view model
 * without an existing factory.
 */
package com.galvidor.c103.machinestatus;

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
  public final Provider<SavedStateHandle> handleProvider;

  public MachineStatusViewModelFactory(Provider<SavedStateHandle> handleProvider) {
    this.handleProvider = handleProvider;
  }

  @Override
  public MachineStatusViewModel get() {
    return newInstance(handleProvider.get());
  }

  public static MachineStatusViewModelFactory create(
      Provider<SavedStateHandle> handleProvider) {
    return new MachineStatusViewModelFactory(handleProvider);
  }

  public static MachineStatusViewModel newInstance(SavedStateHandle handle) {
    return new MachineStatusViewModel(handle);
  }
}
