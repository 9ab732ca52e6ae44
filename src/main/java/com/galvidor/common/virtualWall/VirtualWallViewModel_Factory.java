/*
 * Creates VirtualWallViewModel instances from two providers, a SavedStateHandle and an
 * HttpDataSource; get() asks both for a value on each call and passes them, in that order, to
 * newInstance, which calls the constructor. create() wraps the two providers in a new factory
 * without querying them.
 */
package com.galvidor.common.virtualWall;

import androidx.lifecycle.SavedStateHandle;

import com.galvidor.base.data.HttpDataSource;

import javax.inject.Provider;

import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@dagger.internal.DaggerGenerated
@QualifierMetadata
public final class VirtualWallViewModel_Factory implements Factory<VirtualWallViewModel> {
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public final Provider<HttpDataSource> repositoryProvider;

  public VirtualWallViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<HttpDataSource> repositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VirtualWallViewModel get() {
    // savedStateHandleProvider is queried before repositoryProvider, since Java evaluates
    // arguments left to right.
    return newInstance(savedStateHandleProvider.get(), repositoryProvider.get());
  }

  public static VirtualWallViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<HttpDataSource> repositoryProvider) {
    return new VirtualWallViewModel_Factory(savedStateHandleProvider, repositoryProvider);
  }

  /**
   * Static so a caller holding both values can build the ViewModel directly, with no providers.
   */
  public static VirtualWallViewModel newInstance(SavedStateHandle savedStateHandle,
      HttpDataSource repository) {
    return new VirtualWallViewModel(savedStateHandle, repository);
  }
}
