package com.galvidor.consumable;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;

import u6613.u5b59;

import u664f.u5468;
import u664f.u5f20_2;

/**
 * Only the saved-state handle is injected. Each get() builds a new ConsumableDetailViewMode.
 */
@u5468
@u5f20_2
@QualifierMetadata
public final class ConsumableDetailViewModelFactory implements Factory<ConsumableDetailViewMode> {
  /**
   * Resolved on every get() call, not when the factory is constructed.
   */
  public final u5b59<SavedStateHandle> savedStateHandleProvider;

  public ConsumableDetailViewModelFactory(
      u5b59<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ConsumableDetailViewMode get() {
    return newInstance(savedStateHandleProvider.get());
  }

  public static ConsumableDetailViewModelFactory create(
      u5b59<SavedStateHandle> savedStateHandleProvider) {
    return new ConsumableDetailViewModelFactory(savedStateHandleProvider);
  }

  /**
   * Direct construction for callers that already hold a SavedStateHandle.
   */
  public static ConsumableDetailViewMode newInstance(SavedStateHandle savedStateHandle) {
    return new ConsumableDetailViewMode(savedStateHandle);
  }
}
