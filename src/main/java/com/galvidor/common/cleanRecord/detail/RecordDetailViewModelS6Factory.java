package com.galvidor.common.cleanRecord.detail;

import androidx.lifecycle.SavedStateHandle;

import com.galvidor.base.data.HttpDataSource;

import u6613.u5b59;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

/**
 * Builds RecordDetailViewModelS6 from two providers. create() only stores them, and nothing is
 * resolved until get() runs.
 */
@u5468
@u5f20_2
@u65bd_2
public final class RecordDetailViewModelS6Factory implements u738b<RecordDetailViewModelS6> {
  public final u5b59<SavedStateHandle> handleProvider;

  public final u5b59<HttpDataSource> repositoryProvider;

  public RecordDetailViewModelS6Factory(u5b59<SavedStateHandle> handleProvider,
      u5b59<HttpDataSource> repositoryProvider) {
    this.handleProvider = handleProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RecordDetailViewModelS6 get() {
    // Resolves the handle before the repository, and builds a new view model on every call.
    return newInstance(handleProvider.get(), repositoryProvider.get());
  }

  public static RecordDetailViewModelS6Factory create(u5b59<SavedStateHandle> handleProvider,
      u5b59<HttpDataSource> repositoryProvider) {
    return new RecordDetailViewModelS6Factory(handleProvider, repositoryProvider);
  }

  public static RecordDetailViewModelS6 newInstance(SavedStateHandle handle,
      HttpDataSource repository) {
    return new RecordDetailViewModelS6(handle, repository);
  }
}
