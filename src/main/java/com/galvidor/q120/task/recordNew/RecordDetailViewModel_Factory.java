package com.galvidor.q120.task.recordNew;

import androidx.lifecycle.SavedStateHandle;

import u6613.u5b59;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

@u5468
@u5f20_2
@u65bd_2
public final class RecordDetailViewModel_Factory implements u738b<RecordDetailViewModelQ120New> {
  public final u5b59<SavedStateHandle> savedStateHandleProvider;

  public final u5b59<com.galvidor.base.data.HttpDataSource> repositoryProvider;

  public RecordDetailViewModel_Factory(u5b59<SavedStateHandle> savedStateHandleProvider,
      u5b59<com.galvidor.base.data.HttpDataSource> repositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RecordDetailViewModelQ120New get() {
    // Both providers are read again on each call, so no view model instance is shared between
    // calls.
    return newInstance(savedStateHandleProvider.get(), repositoryProvider.get());
  }

  public static RecordDetailViewModel_Factory create(
      u5b59<SavedStateHandle> savedStateHandleProvider,
      u5b59<com.galvidor.base.data.HttpDataSource> repositoryProvider) {
    return new RecordDetailViewModel_Factory(savedStateHandleProvider, repositoryProvider);
  }

  /**
   * Builds the view model straight from already resolved dependencies, without going through the
   * providers.
   */
  public static RecordDetailViewModelQ120New newInstance(SavedStateHandle savedStateHandle,
      com.galvidor.base.data.HttpDataSource repository) {
    return new RecordDetailViewModelQ120New(savedStateHandle, repository);
  }
}
