/*
 * Builds CleanRecordViewModel from a SavedStateHandle alone: create wraps the handle provider, and
 * get reads it on each call and hands the value to newInstance, which calls the constructor.
 */
package com.galvidor.common.cleanRecord;

import androidx.lifecycle.SavedStateHandle;

import javax.inject.Provider;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class CleanRecordViewModel_Factory implements Factory<CleanRecordViewModel> {
  public final Provider<SavedStateHandle> handleProvider;

  public CleanRecordViewModel_Factory(Provider<SavedStateHandle> handleProvider) {
    this.handleProvider = handleProvider;
  }

  /**
   * Static so callers that already hold a handle can build the view model without a provider.
   */
  public static CleanRecordViewModel newInstance(SavedStateHandle handle) {
    return new CleanRecordViewModel(handle);
  }

  public static CleanRecordViewModel_Factory create(Provider<SavedStateHandle> handleProvider) {
    return new CleanRecordViewModel_Factory(handleProvider);
  }

  @Override
  public CleanRecordViewModel get() {
    // Each call reads the provider again and constructs a new view model.
    return newInstance(handleProvider.get());
  }
}
