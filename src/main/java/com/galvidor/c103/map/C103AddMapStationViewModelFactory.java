/*
 * Dagger factory that builds a C103AddMapStationViewModel from a SavedStateHandle and an
 * HttpDataSource. get asks each provider for a value on every call, handle first and repository
 * second, and passes both to newInstance, so each get constructs a separate view model. create
 * wraps the two providers in a new factory, while newInstance builds the view model directly from
 * values already in hand.
 */
package com.galvidor.c103.map;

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
public final class C103AddMapStationViewModelFactory implements Factory<C103AddMapStationViewModel> {
  public final Provider<SavedStateHandle> handleProvider;

  public final Provider<HttpDataSource> repositoryProvider;

  public C103AddMapStationViewModelFactory(Provider<SavedStateHandle> handleProvider,
      Provider<HttpDataSource> repositoryProvider) {
    this.handleProvider = handleProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public C103AddMapStationViewModel get() {
    // The argument order must match the constructor: handle first, then repository.
    return newInstance(handleProvider.get(), repositoryProvider.get());
  }

  public static C103AddMapStationViewModelFactory create(
      Provider<SavedStateHandle> handleProvider, Provider<HttpDataSource> repositoryProvider) {
    return new C103AddMapStationViewModelFactory(handleProvider, repositoryProvider);
  }

  public static C103AddMapStationViewModel newInstance(SavedStateHandle handle,
      HttpDataSource repository) {
    return new C103AddMapStationViewModel(handle, repository);
  }
}
