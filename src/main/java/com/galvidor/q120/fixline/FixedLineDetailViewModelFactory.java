/*
 * Builds FixedLineDetailViewModel instances on demand from two providers, one for the
 * SavedStateHandle and one for the HttpDataSource repository. Each get resolves both and passes
 * them to the constructor through newInstance, so every call yields a new view model.
 */
package com.galvidor.q120.fixline;

import androidx.lifecycle.SavedStateHandle;

import com.galvidor.base.data.HttpDataSource;

import javax.inject.Provider;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class FixedLineDetailViewModelFactory implements Factory<FixedLineDetailViewModel> {
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public final Provider<HttpDataSource> repositoryProvider;

  /**
   * Stores the providers without calling them, so nothing is resolved until get runs.
   */
  public FixedLineDetailViewModelFactory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<HttpDataSource> repositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FixedLineDetailViewModel get() {
    // Arguments are evaluated left to right, so the handle is fetched before the repository.
    // Whether the repository is shared across calls depends on how its provider is scoped.
    return newInstance(savedStateHandleProvider.get(), repositoryProvider.get());
  }

  public static FixedLineDetailViewModelFactory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<HttpDataSource> repositoryProvider) {
    return new FixedLineDetailViewModelFactory(savedStateHandleProvider, repositoryProvider);
  }

  /**
   * Builds directly from values the caller already holds, bypassing both providers.
   */
  public static FixedLineDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      HttpDataSource repository) {
    return new FixedLineDetailViewModel(savedStateHandle, repository);
  }
}
