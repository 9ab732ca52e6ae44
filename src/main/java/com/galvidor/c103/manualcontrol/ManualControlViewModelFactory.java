/*
 * Dagger factory that builds a ManualControlViewModel from a SavedStateHandle. get asks
 * handleProvider for a handle on each call and passes it to newInstance, so every get constructs a
 * separate view model. create and newInstance let callers build the factory or the view model
 * without an existing factory.
 */
package com.galvidor.c103.manualcontrol;

import androidx.lifecycle.SavedStateHandle;

import javax.inject.Provider;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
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
    return newInstance(handleProvider.get());
  }

  public static ManualControlViewModelFactory create(
      Provider<SavedStateHandle> handleProvider) {
    return new ManualControlViewModelFactory(handleProvider);
  }

  public static ManualControlViewModel newInstance(SavedStateHandle handle) {
    return new ManualControlViewModel(handle);
  }
}
