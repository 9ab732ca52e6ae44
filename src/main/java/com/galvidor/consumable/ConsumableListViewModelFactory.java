/*
 * Builds ConsumableListViewMode objects. get() pulls a SavedStateHandle from the injected provider
 * and hands it to newInstance, which calls the constructor. create() wraps a provider in a fresh
 * factory, and newInstance builds the view model from a handle the caller already has.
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
public final class ConsumableListViewModelFactory implements Factory<ConsumableListViewMode> {
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public ConsumableListViewModelFactory(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ConsumableListViewMode get() {
    // The handle is fetched per call, so every view model gets the provider's current result
    // rather than one cached at construction.
    return newInstance(savedStateHandleProvider.get());
  }

  public static ConsumableListViewModelFactory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ConsumableListViewModelFactory(savedStateHandleProvider);
  }

  public static ConsumableListViewMode newInstance(SavedStateHandle savedStateHandle) {
    return new ConsumableListViewMode(savedStateHandle);
  }
}
