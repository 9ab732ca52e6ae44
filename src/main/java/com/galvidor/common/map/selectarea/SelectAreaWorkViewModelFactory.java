/*
 * Builds SelectAreaWorkViewModel instances for the injection graph. An instance keeps two
 * providers, one for the saved state handle and one for the HTTP data source. Each get reads both
 * providers and passes the values to the static newInstance helper. create wraps providers it is
 * given, while newInstance constructs from values that are already resolved.
 */
package com.galvidor.common.map.selectarea;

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
public final class SelectAreaWorkViewModelFactory implements Factory<SelectAreaWorkViewModel> {
  public final Provider<SavedStateHandle> handleProvider;

  public final Provider<HttpDataSource> repositoryProvider;

  public SelectAreaWorkViewModelFactory(Provider<SavedStateHandle> handleProvider,
      Provider<HttpDataSource> repositoryProvider) {
    this.handleProvider = handleProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SelectAreaWorkViewModel get() {
    // Both providers are queried on every call, handle first and repository second, so each call
    // builds a new view model from whatever they return at that moment.
    return newInstance(handleProvider.get(), repositoryProvider.get());
  }

  public static SelectAreaWorkViewModelFactory create(Provider<SavedStateHandle> handleProvider,
      Provider<HttpDataSource> repositoryProvider) {
    return new SelectAreaWorkViewModelFactory(handleProvider, repositoryProvider);
  }

  /**
   * Used by get and callable on its own when the caller already holds the handle and data source.
   */
  public static SelectAreaWorkViewModel newInstance(SavedStateHandle handle,
      HttpDataSource repository) {
    return new SelectAreaWorkViewModel(handle, repository);
  }
}
