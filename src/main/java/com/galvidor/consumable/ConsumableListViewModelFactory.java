package com.galvidor.consumable;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;

import u6613.u5b59;

import u664f.u5468;
import u664f.u5f20_2;

/**
 * Only the saved-state handle is injected. Each get() builds a new ConsumableListViewMode.
 */
@u5468
@u5f20_2
@QualifierMetadata
public final class ConsumableListViewModelFactory implements Factory<ConsumableListViewMode> {
  /**
   * Resolved on every get() call, not when the factory is constructed.
   */
  public final u5b59<SavedStateHandle> savedStateHandleProvider;

  public ConsumableListViewModelFactory(
      u5b59<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ConsumableListViewMode get() {
    return newInstance(savedStateHandleProvider.get());
  }

  public static ConsumableListViewModelFactory create(
      u5b59<SavedStateHandle> savedStateHandleProvider) {
    return new ConsumableListViewModelFactory(savedStateHandleProvider);
  }

  /**
   * Direct construction for callers that already hold a SavedStateHandle.
   */
  public static ConsumableListViewMode newInstance(SavedStateHandle savedStateHandle) {
    return new ConsumableListViewMode(savedStateHandle);
  }
}
