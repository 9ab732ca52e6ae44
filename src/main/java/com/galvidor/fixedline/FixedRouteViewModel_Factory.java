/*
 * Builds FixedRouteViewModel instances for Dagger from two providers, one for a saved state handle
 * and one for an HTTP data source. get takes one value from each provider and hands both to
 * newInstance, which calls the constructor.
 */
package com.galvidor.fixedline;

import androidx.lifecycle.SavedStateHandle;

import com.galvidor.base.data.HttpDataSource;

import javax.inject.Provider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class FixedRouteViewModel_Factory implements Factory<FixedRouteViewModel> {
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public final Provider<HttpDataSource> repositoryProvider;

  public FixedRouteViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<HttpDataSource> repositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FixedRouteViewModel get() {
    // Both providers are asked on every call, so each get yields a new view model; the saved state
    // handle is fetched before the repository.
    return newInstance(savedStateHandleProvider.get(), repositoryProvider.get());
  }

  public static FixedRouteViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<HttpDataSource> repositoryProvider) {
    return new FixedRouteViewModel_Factory(savedStateHandleProvider, repositoryProvider);
  }

  /**
   * Builds the view model from values the caller already holds, without a factory object or
   * providers.
   */
  public static FixedRouteViewModel newInstance(SavedStateHandle savedStateHandle,
      HttpDataSource repository) {
    return new FixedRouteViewModel(savedStateHandle, repository);
  }
}
