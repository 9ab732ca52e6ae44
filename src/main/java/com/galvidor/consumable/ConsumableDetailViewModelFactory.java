/*
 * Builds ConsumableDetailViewMode objects. get() asks the injected provider for a SavedStateHandle
 * and passes it to newInstance, which calls the constructor directly. create() wraps a provider in
 * a new factory, and newInstance builds the view model from a handle the caller already has.
 */
package com.galvidor.consumable;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class ConsumableDetailViewModelFactory implements Factory<ConsumableDetailViewMode> {
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public ConsumableDetailViewModelFactory(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ConsumableDetailViewMode get() {
    // The provider is queried on every call, not once in the constructor, so each view model
    // receives whatever handle the provider yields at that moment.
    return newInstance(savedStateHandleProvider.get());
  }

  public static ConsumableDetailViewModelFactory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ConsumableDetailViewModelFactory(savedStateHandleProvider);
  }

  public static ConsumableDetailViewMode newInstance(SavedStateHandle savedStateHandle) {
    return new ConsumableDetailViewMode(savedStateHandle);
  }
}
