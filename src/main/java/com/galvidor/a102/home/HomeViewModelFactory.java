/*
 * Builds A102HomeViewModel for dependency injection from two providers, one for the
 * SavedStateHandle and one for the HttpDataSource. get asks each provider for a value on every
 * call and hands both to the static createViewModel, which only calls the constructor. create is a
 * static alternative to the constructor that stores the same two providers.
 */
package com.galvidor.a102.home;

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
public final class HomeViewModelFactory implements Factory<A102HomeViewModel> {
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public final Provider<HttpDataSource> repositoryProvider;

  public HomeViewModelFactory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<HttpDataSource> repositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static A102HomeViewModel createViewModel(SavedStateHandle savedStateHandle,
      HttpDataSource repository) {
    return new A102HomeViewModel(savedStateHandle, repository);
  }

  public static HomeViewModelFactory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<HttpDataSource> repositoryProvider) {
    return new HomeViewModelFactory(savedStateHandleProvider, repositoryProvider);
  }

  @Override
  public A102HomeViewModel get() {
    // Both providers are queried again on each get, so whether two view models share a repository
    // depends on how the HttpDataSource provider is scoped, not on this factory.
    return createViewModel(savedStateHandleProvider.get(), repositoryProvider.get());
  }
}
