package com.galvidor.history.taskRecord;

import androidx.lifecycle.SavedStateHandle;

import com.galvidor.base.data.HttpDataSource;

import u6613.u5b59;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

@u5468
@u5f20_2
@u65bd_2
public final class TaskRecordViewModelFactory implements u738b<A102TaskRecordViewModel> {
  public final u5b59<SavedStateHandle> savedStateHandleProvider;

  public final u5b59<HttpDataSource> repositoryProvider;

  public TaskRecordViewModelFactory(u5b59<SavedStateHandle> savedStateHandleProvider,
      u5b59<HttpDataSource> repositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public A102TaskRecordViewModel get() {
    // The providers are read here rather than in the constructor. Each view model therefore gets
    // whatever the providers hand out when it is created.
    return newInstance(savedStateHandleProvider.get(), repositoryProvider.get());
  }

  public static TaskRecordViewModelFactory create(
      u5b59<SavedStateHandle> savedStateHandleProvider,
      u5b59<HttpDataSource> repositoryProvider) {
    return new TaskRecordViewModelFactory(savedStateHandleProvider, repositoryProvider);
  }

  public static A102TaskRecordViewModel newInstance(SavedStateHandle savedStateHandle,
      HttpDataSource repository) {
    return new A102TaskRecordViewModel(savedStateHandle, repository);
  }
}
