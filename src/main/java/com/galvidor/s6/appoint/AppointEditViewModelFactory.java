/*
 * Builds AppointEditViewModelS6 from a SavedStateHandle and an HttpDataSource. get() pulls one
 * value from each injected provider and hands both to newInstance, which calls the constructor.
 * create() wraps the two providers in a fresh factory, and newInstance builds the view model from
 * values the caller already has.
 */
package com.galvidor.s6.appoint;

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
public final class AppointEditViewModelFactory implements Factory<AppointEditViewModelS6> {
  /**
   * Yields the saved-state handle; it is read on every get() call.
   */
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Yields the HttpDataSource passed as the constructor's second argument.
   */
  public final Provider<HttpDataSource> dataRepositoryProvider;

  public AppointEditViewModelFactory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<HttpDataSource> dataRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  @Override
  public AppointEditViewModelS6 get() {
    // The providers are queried per call in constructor argument order, so each view model gets
    // freshly obtained values.
    return newInstance(savedStateHandleProvider.get(), dataRepositoryProvider.get());
  }

  public static AppointEditViewModelFactory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<HttpDataSource> dataRepositoryProvider) {
    return new AppointEditViewModelFactory(savedStateHandleProvider, dataRepositoryProvider);
  }

  /**
   * The parameter order mirrors the AppointEditViewModelS6 constructor: handle first, then data
   * source.
   */
  public static AppointEditViewModelS6 newInstance(SavedStateHandle savedStateHandle,
      HttpDataSource dataRepository) {
    return new AppointEditViewModelS6(savedStateHandle, dataRepository);
  }
}
