/*
 * Creates TimedRechargeListModel instances: get() fetches a SavedStateHandle from the provider
 * held in the field and passes it to newInstance, which calls the constructor, so each call yields
 * a new model.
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
public final class TimedRechargeListModel_Factory implements Factory<TimedRechargeListModel> {
  /**
   * Set once in the constructor and read on every get() call.
   */
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public TimedRechargeListModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public TimedRechargeListModel get() {
    return newInstance(savedStateHandleProvider.get());
  }

  public static TimedRechargeListModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new TimedRechargeListModel_Factory(savedStateHandleProvider);
  }

  /**
   * Static entry point for callers that already hold a handle and need no provider.
   */
  public static TimedRechargeListModel newInstance(SavedStateHandle savedStateHandle) {
    return new TimedRechargeListModel(savedStateHandle);
  }
}
