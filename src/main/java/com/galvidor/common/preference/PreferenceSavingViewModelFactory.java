/*
 * Constructs PreferenceSavingViewModel for the injection graph. The factory keeps providers for
 * the saved state handle and the HTTP data source. get resolves both providers on each call and
 * forwards the values to the static newInstance. create wraps supplied providers in a new factory,
 * and newInstance builds the view model from values that are already resolved.
 */
package com.galvidor.common.preference;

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
public final class PreferenceSavingViewModelFactory implements Factory<PreferenceSavingViewModel> {
  public final Provider<SavedStateHandle> handleProvider;

  public final Provider<HttpDataSource> repositoryProvider;

  public PreferenceSavingViewModelFactory(Provider<SavedStateHandle> handleProvider,
      Provider<HttpDataSource> repositoryProvider) {
    this.handleProvider = handleProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PreferenceSavingViewModel get() {
    // Each call resolves the handle and then the repository from their providers, yielding a new
    // view model every time.
    return newInstance(handleProvider.get(), repositoryProvider.get());
  }

  public static PreferenceSavingViewModelFactory create(Provider<SavedStateHandle> handleProvider,
      Provider<HttpDataSource> repositoryProvider) {
    return new PreferenceSavingViewModelFactory(handleProvider, repositoryProvider);
  }

  /**
   * get relies on this helper; callers that already have both dependencies can call it directly.
   */
  public static PreferenceSavingViewModel newInstance(SavedStateHandle handle,
      HttpDataSource repository) {
    return new PreferenceSavingViewModel(handle, repository);
  }
}
