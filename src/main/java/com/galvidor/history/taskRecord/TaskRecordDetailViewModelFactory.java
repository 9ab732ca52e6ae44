package com.galvidor.history.taskRecord;

import androidx.lifecycle.SavedStateHandle;

import com.galvidor.base.data.FerryBusDataSource;
import com.galvidor.base.data.HttpDataSource;

import u6613.u5b59;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

@u5468
@u5f20_2
@u65bd_2
public final class TaskRecordDetailViewModelFactory implements u738b<A102TaskRecordDetailViewModel> {
  public final u5b59<SavedStateHandle> savedStateHandleProvider;

  public final u5b59<HttpDataSource> repositoryProvider;

  public final u5b59<FerryBusDataSource> recordRepositoryProvider;

  public TaskRecordDetailViewModelFactory(u5b59<SavedStateHandle> savedStateHandleProvider,
      u5b59<HttpDataSource> repositoryProvider,
      u5b59<FerryBusDataSource> recordRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.repositoryProvider = repositoryProvider;
    this.recordRepositoryProvider = recordRepositoryProvider;
  }

  @Override
  public A102TaskRecordDetailViewModel get() {
    // Arguments follow the constructor order: saved state, repository, then record repository. The
    // two data sources are distinct types, so swapping them fails to compile.
    return newInstance(savedStateHandleProvider.get(), repositoryProvider.get(), recordRepositoryProvider.get());
  }

  public static TaskRecordDetailViewModelFactory create(
      u5b59<SavedStateHandle> savedStateHandleProvider,
      u5b59<HttpDataSource> repositoryProvider,
      u5b59<FerryBusDataSource> recordRepositoryProvider) {
    return new TaskRecordDetailViewModelFactory(savedStateHandleProvider, repositoryProvider, recordRepositoryProvider);
  }

  public static A102TaskRecordDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      HttpDataSource repository, FerryBusDataSource recordRepository) {
    return new A102TaskRecordDetailViewModel(savedStateHandle, repository, recordRepository);
  }
}
