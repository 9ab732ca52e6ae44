/*
 * Dagger factory that builds RecordDetailViewModelQ120New from a saved-state handle and an HTTP
 * data source, each taken from its own Provider when it is needed. create wraps the two providers.
 * get resolves them and passes the results to newInstance, which is the only place here that calls
 * the constructor.
 */
package com.galvidor.q120.task.recordNew;

import androidx.lifecycle.SavedStateHandle;

import javax.inject.Provider;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class RecordDetailViewModel_Factory implements Factory<RecordDetailViewModelQ120New> {
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public final Provider<com.galvidor.base.data.HttpDataSource> repositoryProvider;

  public RecordDetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<com.galvidor.base.data.HttpDataSource> repositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RecordDetailViewModelQ120New get() {
    // Each call resolves both providers again and constructs a new view model; this factory caches
    // no instance.
    return newInstance(savedStateHandleProvider.get(), repositoryProvider.get());
  }

  public static RecordDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<com.galvidor.base.data.HttpDataSource> repositoryProvider) {
    return new RecordDetailViewModel_Factory(savedStateHandleProvider, repositoryProvider);
  }

  public static RecordDetailViewModelQ120New newInstance(SavedStateHandle savedStateHandle,
      com.galvidor.base.data.HttpDataSource repository) {
    // Arguments go to the constructor in the same order they are received: handle first, data
    // source second.
    return new RecordDetailViewModelQ120New(savedStateHandle, repository);
  }
}
