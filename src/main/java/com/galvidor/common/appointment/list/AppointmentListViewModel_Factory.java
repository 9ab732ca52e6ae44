package com.galvidor.common.appointment.list;

import androidx.lifecycle.SavedStateHandle;

import u6613.u5b59;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

@u5468
@u5f20_2
@u65bd_2
public final class AppointmentListViewModel_Factory implements u738b<AppointmentListViewModel> {
  public final u5b59<SavedStateHandle> handleProvider;

  public AppointmentListViewModel_Factory(u5b59<SavedStateHandle> handleProvider) {
    this.handleProvider = handleProvider;
  }

  public static AppointmentListViewModel newInstance(SavedStateHandle handle) {
    return new AppointmentListViewModel(handle);
  }

  public static AppointmentListViewModel_Factory create(
      u5b59<SavedStateHandle> handleProvider) {
    return new AppointmentListViewModel_Factory(handleProvider);
  }

  @Override
  public AppointmentListViewModel get() {
    // The provider is read on every call, so each view model gets the handle current at that
    // moment.
    return newInstance(handleProvider.get());
  }
}
