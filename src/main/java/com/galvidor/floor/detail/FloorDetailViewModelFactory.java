package com.galvidor.floor.detail;

import androidx.lifecycle.SavedStateHandle;

import com.galvidor.base.data.HttpDataSource;

import u6613.Provider;

import u664f.u5468;
import u664f.QualifierMetadata;
import u664f.u5f20_2;
import u664f.Factory;

/**
 * Builds a FloorDetailViewModel from two providers. Each get asks both providers again, so whether
 * parts are reused depends on those providers.
 */
@u5468
@u5f20_2
@QualifierMetadata
public final class FloorDetailViewModelFactory implements Factory<FloorDetailViewModel> {
  public final Provider<SavedStateHandle> handleProvider;

  public final Provider<HttpDataSource> repositoryProvider;

  public FloorDetailViewModelFactory(Provider<SavedStateHandle> handleProvider,
      Provider<HttpDataSource> repositoryProvider) {
    this.handleProvider = handleProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FloorDetailViewModel get() {
    // The handle goes first and the repository second, matching the constructor's parameter order.
    return newInstance(handleProvider.get(), repositoryProvider.get());
  }

  public static FloorDetailViewModelFactory create(Provider<SavedStateHandle> handleProvider,
      Provider<HttpDataSource> repositoryProvider) {
    return new FloorDetailViewModelFactory(handleProvider, repositoryProvider);
  }

  public static FloorDetailViewModel newInstance(SavedStateHandle handle,
      HttpDataSource repository) {
    return new FloorDetailViewModel(handle, repository);
  }
}
