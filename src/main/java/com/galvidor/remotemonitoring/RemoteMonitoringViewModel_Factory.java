/*
 * Creates RemoteMonitoringViewModel objects for Dagger from a saved state handle provider and a
 * context provider. The qualifier metadata records that the context dependency carries the
 * ApplicationContext qualifier. get draws one value from each provider and passes them to
 * newInstance.
 */
package com.galvidor.remotemonitoring;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import inject.Provider;

import daggerinternal.DaggerGenerated;
import daggerinternal.QualifierMetadata;
import daggerinternal.ScopeMetadata;
import daggerinternal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
public final class RemoteMonitoringViewModel_Factory implements Factory<RemoteMonitoringViewModel> {
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public final Provider<Context> contextProvider;

  public RemoteMonitoringViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Context> contextProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public RemoteMonitoringViewModel get() {
    // Both providers are read on each call, the handle first and then the context, so every get
    // returns a new view model.
    return newInstance(savedStateHandleProvider.get(), contextProvider.get());
  }

  public static RemoteMonitoringViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Context> contextProvider) {
    return new RemoteMonitoringViewModel_Factory(savedStateHandleProvider, contextProvider);
  }

  /**
   * Builds the view model directly from the given values; create only wraps the providers and
   * builds nothing.
   */
  public static RemoteMonitoringViewModel newInstance(SavedStateHandle savedStateHandle,
      Context context) {
    return new RemoteMonitoringViewModel(savedStateHandle, context);
  }
}
