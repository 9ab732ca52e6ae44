/*
 * Builds AppointmentListViewModel from a SavedStateHandle alone: create wraps the handle provider,
 * and get reads it on each call and hands the value to newInstance, which calls the constructor.
 */
package com.galvidor.common.appointment.list;

import androidx.lifecycle.SavedStateHandle;

import javax.inject.Provider;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class AppointmentListViewModel_Factory implements Factory<AppointmentListViewModel> {
  public final Provider<SavedStateHandle> handleProvider;

  public AppointmentListViewModel_Factory(Provider<SavedStateHandle> handleProvider) {
    this.handleProvider = handleProvider;
  }

  /**
   * Static so callers that already hold a handle can build the view model without a provider.
   */
  public static AppointmentListViewModel newInstance(SavedStateHandle handle) {
    return new AppointmentListViewModel(handle);
  }

  public static AppointmentListViewModel_Factory create(
      Provider<SavedStateHandle> handleProvider) {
    return new AppointmentListViewModel_Factory(handleProvider);
  }

  @Override
  public AppointmentListViewModel get() {
    // Each call reads the provider again and constructs a new view model.
    return newInstance(handleProvider.get());
  }
}
