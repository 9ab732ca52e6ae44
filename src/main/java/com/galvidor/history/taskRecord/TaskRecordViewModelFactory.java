/*
 * Dagger factory that builds A102TaskRecordViewModel from a SavedStateHandle provider and an
 * HttpDataSource provider. Each get() reads both providers and passes their values to
 * newInstance(), so every call yields a new view model. create() wraps the providers in a new
 * factory, and newInstance() builds the view model from ready objects. Unlike the detail factory,
 * no FerryBusDataSource is involved.
 */
package com.galvidor.history.taskRecord;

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
public final class TaskRecordViewModelFactory implements Factory<A102TaskRecordViewModel> {
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public final Provider<HttpDataSource> repositoryProvider;

  public TaskRecordViewModelFactory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<HttpDataSource> repositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public A102TaskRecordViewModel get() {
    // The saved state is read first and the data source second, which matches the constructor's
    // order.
    return newInstance(savedStateHandleProvider.get(), repositoryProvider.get());
  }

  public static TaskRecordViewModelFactory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<HttpDataSource> repositoryProvider) {
    return new TaskRecordViewModelFactory(savedStateHandleProvider, repositoryProvider);
  }

  public static A102TaskRecordViewModel newInstance(SavedStateHandle savedStateHandle,
      HttpDataSource repository) {
    return new A102TaskRecordViewModel(savedStateHandle, repository);
  }
}
