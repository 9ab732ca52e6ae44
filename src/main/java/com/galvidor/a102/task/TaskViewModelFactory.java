package com.galvidor.a102.task;

import androidx.lifecycle.SavedStateHandle;

import com.galvidor.base.data.FerryBusDataSource;

import u6613.u5b59;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

@u5468
@u5f20_2
@u65bd_2
public final class TaskViewModelFactory implements u738b<A102TaskPublishViewModel> {
  public final u5b59<SavedStateHandle> savedStateHandleProvider;

  public final u5b59<FerryBusDataSource> settingsProvider;

  public TaskViewModelFactory(u5b59<SavedStateHandle> savedStateHandleProvider,
      u5b59<FerryBusDataSource> settingsProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.settingsProvider = settingsProvider;
  }

  /**
   * Each call reads both providers again and constructs a new view model. The argument order must
   * match the constructor.
   */
  @Override
  public A102TaskPublishViewModel get() {
    return newInstance(savedStateHandleProvider.get(), settingsProvider.get());
  }

  public static TaskViewModelFactory create(u5b59<SavedStateHandle> savedStateHandleProvider,
      u5b59<FerryBusDataSource> settingsProvider) {
    return new TaskViewModelFactory(savedStateHandleProvider, settingsProvider);
  }

  public static A102TaskPublishViewModel newInstance(SavedStateHandle savedStateHandle,
      FerryBusDataSource settings) {
    return new A102TaskPublishViewModel(savedStateHandle, settings);
  }
}
