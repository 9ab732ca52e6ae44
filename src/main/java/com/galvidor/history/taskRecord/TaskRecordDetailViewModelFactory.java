/*
 * Dagger factory that builds A102TaskRecordDetailViewModel from three providers: a
 * SavedStateHandle, an HttpDataSource and a FerryBusDataSource. Each get() takes one value from
 * every provider in that order and hands them to newInstance(), so the providers decide whether
 * the data sources are shared or new. create() wraps the providers in a new factory. newInstance()
 * can also be called directly with ready objects.
 */
package com.galvidor.history.taskRecord;

import androidx.lifecycle.SavedStateHandle;

import com.galvidor.base.data.FerryBusDataSource;
import com.galvidor.base.data.HttpDataSource;

import javax.inject.Provider;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class TaskRecordDetailViewModelFactory implements Factory<A102TaskRecordDetailViewModel> {
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public final Provider<HttpDataSource> repositoryProvider;

  /**
   * Feeds the view model's recordRepository argument, alongside the HttpDataSource that fills
   * repository.
   */
  public final Provider<FerryBusDataSource> recordRepositoryProvider;

  public TaskRecordDetailViewModelFactory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<HttpDataSource> repositoryProvider,
      Provider<FerryBusDataSource> recordRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.repositoryProvider = repositoryProvider;
    this.recordRepositoryProvider = recordRepositoryProvider;
  }

  @Override
  public A102TaskRecordDetailViewModel get() {
    // A new view model is built on every call; the factory keeps no instance of its own.
    return newInstance(savedStateHandleProvider.get(), repositoryProvider.get(), recordRepositoryProvider.get());
  }

  public static TaskRecordDetailViewModelFactory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<HttpDataSource> repositoryProvider,
      Provider<FerryBusDataSource> recordRepositoryProvider) {
    return new TaskRecordDetailViewModelFactory(savedStateHandleProvider, repositoryProvider, recordRepositoryProvider);
  }

  public static A102TaskRecordDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      HttpDataSource repository, FerryBusDataSource recordRepository) {
    // The arguments are passed in the constructor's order: saved state, then the HttpDataSource,
    // then the FerryBusDataSource.
    return new A102TaskRecordDetailViewModel(savedStateHandle, repository, recordRepository);
  }
}
