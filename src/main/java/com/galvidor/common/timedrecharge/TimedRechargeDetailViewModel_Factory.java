/*
 * Creates TimedRechargeDetailViewModel instances: get() asks the stored provider for a
 * SavedStateHandle and hands it to newInstance, which calls the constructor. Each get() call
 * builds a new ViewModel, and create() just wraps a provider in a new factory.
 */
package com.galvidor.common.timedrecharge;

import androidx.lifecycle.SavedStateHandle;

import javax.inject.Provider;

import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@dagger.internal.DaggerGenerated
@QualifierMetadata
public final class TimedRechargeDetailViewModel_Factory implements Factory<TimedRechargeDetailViewModel> {
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public TimedRechargeDetailViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public TimedRechargeDetailViewModel get() {
    // The provider is queried here, once per call, not when the factory is constructed.
    return newInstance(savedStateHandleProvider.get());
  }

  public static TimedRechargeDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new TimedRechargeDetailViewModel_Factory(savedStateHandleProvider);
  }

  public static TimedRechargeDetailViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new TimedRechargeDetailViewModel(savedStateHandle);
  }
}
