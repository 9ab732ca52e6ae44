/*
 * Builds FloorDetailViewModel from a SavedStateHandle and an HttpDataSource, both supplied through
 * Providers. The get method resolves both providers and passes the values to newInstance. create
 * and the constructor only store the providers, so nothing is resolved until get runs.
 */
package com.galvidor.floor.detail;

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
    return newInstance(handleProvider.get(), repositoryProvider.get());
  }

  public static FloorDetailViewModelFactory create(Provider<SavedStateHandle> handleProvider,
      Provider<HttpDataSource> repositoryProvider) {
    return new FloorDetailViewModelFactory(handleProvider, repositoryProvider);
  }

  /**
   * Static entry point that builds a view model from values already resolved, without going
   * through any Provider.
   */
  public static FloorDetailViewModel newInstance(SavedStateHandle handle,
      HttpDataSource repository) {
    return new FloorDetailViewModel(handle, repository);
  }
}
