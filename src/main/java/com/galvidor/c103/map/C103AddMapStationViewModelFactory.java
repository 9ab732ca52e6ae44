package com.galvidor.c103.map;

import androidx.lifecycle.SavedStateHandle;

import com.galvidor.base.data.HttpDataSource;

import u6613.u5b59;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

/**
 * Builds C103AddMapStationViewModel from two providers: the saved-state handle and the HTTP data
 * source.
 */
@u5468
@u5f20_2
@u65bd_2
public final class C103AddMapStationViewModelFactory implements u738b<C103AddMapStationViewModel> {
  public final u5b59<SavedStateHandle> handleProvider;

  public final u5b59<HttpDataSource> repositoryProvider;

  public C103AddMapStationViewModelFactory(u5b59<SavedStateHandle> handleProvider,
      u5b59<HttpDataSource> repositoryProvider) {
    this.handleProvider = handleProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public C103AddMapStationViewModel get() {
    // Both providers are read on every call, and each call builds a new view model.
    return newInstance(handleProvider.get(), repositoryProvider.get());
  }

  public static C103AddMapStationViewModelFactory create(
      u5b59<SavedStateHandle> handleProvider, u5b59<HttpDataSource> repositoryProvider) {
    return new C103AddMapStationViewModelFactory(handleProvider, repositoryProvider);
  }

  /**
   * The argument order follows the constructor: the handle first, then the data source.
   */
  public static C103AddMapStationViewModel newInstance(SavedStateHandle handle,
      HttpDataSource repository) {
    return new C103AddMapStationViewModel(handle, repository);
  }
}
