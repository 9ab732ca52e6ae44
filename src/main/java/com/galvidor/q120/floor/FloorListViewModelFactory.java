/*
 * Builds FloorListViewModel from a SavedStateHandle and an HttpDataSource that come from
 * Providers. The constructor and create only store those providers. get resolves them and hands
 * the values to newInstance, which calls the view model constructor.
 */
package com.galvidor.q120.floor;

import androidx.lifecycle.SavedStateHandle;

import com.galvidor.base.data.HttpDataSource;

import javax.inject.Provider;

import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class FloorListViewModelFactory implements Factory<FloorListViewModel> {
  public final Provider<SavedStateHandle> handleProvider;

  public final Provider<HttpDataSource> repositoryProvider;

  public FloorListViewModelFactory(Provider<SavedStateHandle> handleProvider,
      Provider<HttpDataSource> repositoryProvider) {
    this.handleProvider = handleProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FloorListViewModel get() {
    // Both providers are resolved again on every call, so each call yields a separate view model
    // instance.
    return newInstance(handleProvider.get(), repositoryProvider.get());
  }

  public static FloorListViewModelFactory create(Provider<SavedStateHandle> handleProvider,
      Provider<HttpDataSource> repositoryProvider) {
    return new FloorListViewModelFactory(handleProvider, repositoryProvider);
  }

  /**
   * Lets callers that already hold both dependencies build the view model directly.
   */
  public static FloorListViewModel newInstance(SavedStateHandle handle, HttpDataSource repository) {
    return new FloorListViewModel(handle, repository);
  }
}
