/*
 * Creates PartAreaViewModel objects for the injection graph. A factory instance stores providers
 * for the saved state handle and the HTTP data source. On each get it reads both providers and
 * hands the values to the static newInstance. create builds a factory from given providers, while
 * newInstance skips the providers and constructs directly.
 */
package com.galvidor.common.partArea;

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
public final class PartAreaViewModelFactory implements Factory<PartAreaViewModel> {
  public final Provider<SavedStateHandle> handleProvider;

  public final Provider<HttpDataSource> repositoryProvider;

  public PartAreaViewModelFactory(Provider<SavedStateHandle> handleProvider,
      Provider<HttpDataSource> repositoryProvider) {
    this.handleProvider = handleProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PartAreaViewModel get() {
    // Calls the providers anew on every get, handle before repository, so repeated calls produce
    // separate view model objects.
    return newInstance(handleProvider.get(), repositoryProvider.get());
  }

  public static PartAreaViewModelFactory create(Provider<SavedStateHandle> handleProvider,
      Provider<HttpDataSource> repositoryProvider) {
    return new PartAreaViewModelFactory(handleProvider, repositoryProvider);
  }

  /**
   * Shared by get and by callers that already hold resolved dependencies.
   */
  public static PartAreaViewModel newInstance(SavedStateHandle handle, HttpDataSource repository) {
    return new PartAreaViewModel(handle, repository);
  }
}
