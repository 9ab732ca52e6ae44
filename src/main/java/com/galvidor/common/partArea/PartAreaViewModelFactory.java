package com.galvidor.common.partArea;

import androidx.lifecycle.SavedStateHandle;

import com.galvidor.base.data.HttpDataSource;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;

import u6613.u5b59;

import u664f.u5468;
import u664f.u5f20_2;

@u5468
@u5f20_2
@QualifierMetadata
public final class PartAreaViewModelFactory implements Factory<PartAreaViewModel> {
  public final u5b59<SavedStateHandle> handleProvider;

  public final u5b59<HttpDataSource> repositoryProvider;

  public PartAreaViewModelFactory(u5b59<SavedStateHandle> handleProvider,
      u5b59<HttpDataSource> repositoryProvider) {
    this.handleProvider = handleProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PartAreaViewModel get() {
    // Both dependencies are read again on each call, handle first. No instance is reused.
    return newInstance(handleProvider.get(), repositoryProvider.get());
  }

  public static PartAreaViewModelFactory create(u5b59<SavedStateHandle> handleProvider,
      u5b59<HttpDataSource> repositoryProvider) {
    return new PartAreaViewModelFactory(handleProvider, repositoryProvider);
  }

  /**
   * Static entry point for callers that already hold concrete dependencies.
   */
  public static PartAreaViewModel newInstance(SavedStateHandle handle, HttpDataSource repository) {
    return new PartAreaViewModel(handle, repository);
  }
}
