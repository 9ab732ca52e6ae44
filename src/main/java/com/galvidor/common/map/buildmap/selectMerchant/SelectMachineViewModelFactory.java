/*
 * Builds SelectMachineViewModel from a SavedStateHandle. get() pulls a handle from the stored
 * provider and passes it to newInstance, which calls the constructor. create wraps a provider in a
 * new factory.
 */
package com.galvidor.common.map.buildmap.selectMerchant;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class SelectMachineViewModelFactory implements Factory<SelectMachineViewModel> {
  public final Provider<SavedStateHandle> handleProvider;

  public SelectMachineViewModelFactory(Provider<SavedStateHandle> handleProvider) {
    this.handleProvider = handleProvider;
  }

  @Override
  public SelectMachineViewModel get() {
    // Each call asks the provider again and returns a new view model.
    return newInstance(handleProvider.get());
  }

  public static SelectMachineViewModel newInstance(SavedStateHandle handle) {
    return new SelectMachineViewModel(handle);
  }

  public static SelectMachineViewModelFactory create(Provider<SavedStateHandle> handleProvider) {
    return new SelectMachineViewModelFactory(handleProvider);
  }
}
