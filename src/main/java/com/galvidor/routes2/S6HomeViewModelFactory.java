/*
 * Builds S6HomeViewModel from a SavedStateHandle and an HttpDataSource. get() asks each injected
 * provider for a value and passes both to newInstance, which calls the constructor. create() wraps
 * the two providers in a new factory, and newInstance builds the view model directly from values
 * the caller already has.
 */
package com.galvidor.routes2;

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
public final class S6HomeViewModelFactory implements Factory<S6HomeViewModel> {
  /**
   * Source of the saved-state handle, read on every get() call.
   */
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Source of the HttpDataSource, passed as the constructor's second argument.
   */
  public final Provider<HttpDataSource> dataRepositoryProvider;

  public S6HomeViewModelFactory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<HttpDataSource> dataRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  @Override
  public S6HomeViewModel get() {
    // Both providers are queried per call, in constructor argument order, so nothing is cached
    // between view models.
    return newInstance(savedStateHandleProvider.get(), dataRepositoryProvider.get());
  }

  public static S6HomeViewModelFactory create(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<HttpDataSource> dataRepositoryProvider) {
    return new S6HomeViewModelFactory(savedStateHandleProvider, dataRepositoryProvider);
  }

  /**
   * The argument order must match the S6HomeViewModel constructor: handle first, data source
   * second.
   */
  public static S6HomeViewModel newInstance(SavedStateHandle savedStateHandle,
      HttpDataSource dataRepository) {
    return new S6HomeViewModel(savedStateHandle, dataRepository);
  }
}
