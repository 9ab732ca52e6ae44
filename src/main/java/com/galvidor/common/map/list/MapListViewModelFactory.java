/*
 * Builds MapListViewModel from a SavedStateHandle and an HttpDataSource held behind two providers.
 * get() resolves both on each call and hands them to newInstance, which invokes the constructor.
 * create assembles the factory from the providers.
 */
package com.galvidor.common.map.list;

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
public final class MapListViewModelFactory implements Factory<MapListViewModel> {
  public final Provider<SavedStateHandle> handleProvider;

  public final Provider<HttpDataSource> repositoryProvider;

  public MapListViewModelFactory(Provider<SavedStateHandle> handleProvider,
      Provider<HttpDataSource> repositoryProvider) {
    this.handleProvider = handleProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MapListViewModel get() {
    // Arguments are evaluated left to right, so the handle provider runs before the repository
    // provider. Each call gives a new view model.
    return newInstance(handleProvider.get(), repositoryProvider.get());
  }

  public static MapListViewModel newInstance(SavedStateHandle handle,
      HttpDataSource repository) {
    return new MapListViewModel(handle, repository);
  }

  public static MapListViewModelFactory create(Provider<SavedStateHandle> handleProvider,
      Provider<HttpDataSource> repositoryProvider) {
    return new MapListViewModelFactory(handleProvider, repositoryProvider);
  }
}
