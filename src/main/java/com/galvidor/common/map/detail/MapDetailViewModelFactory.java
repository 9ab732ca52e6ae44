/*
 * Creates MapDetailViewModel from a SavedStateHandle and an HttpDataSource, each drawn from its
 * own provider. get() resolves both providers on every call and forwards them to newInstance,
 * which calls the constructor. create builds the factory from the two providers.
 */
package com.galvidor.common.map.detail;

import androidx.lifecycle.SavedStateHandle;

import com.galvidor.base.data.HttpDataSource;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class MapDetailViewModelFactory implements Factory<MapDetailViewModel> {
  public final Provider<SavedStateHandle> handleProvider;

  public final Provider<HttpDataSource> repositoryProvider;

  public MapDetailViewModelFactory(Provider<SavedStateHandle> handleProvider,
      Provider<HttpDataSource> repositoryProvider) {
    this.handleProvider = handleProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MapDetailViewModel get() {
    // Java evaluates arguments left to right, so the handle is fetched before the repository. Each
    // call yields a new view model.
    return newInstance(handleProvider.get(), repositoryProvider.get());
  }

  public static MapDetailViewModel newInstance(SavedStateHandle handle,
      HttpDataSource repository) {
    return new MapDetailViewModel(handle, repository);
  }

  public static MapDetailViewModelFactory create(Provider<SavedStateHandle> handleProvider,
      Provider<HttpDataSource> repositoryProvider) {
    return new MapDetailViewModelFactory(handleProvider, repositoryProvider);
  }
}
