/*
 * Creates X221AppointListViewModel from a SavedStateHandle and a ServiceHttpDataSource. The
 * factory keeps the providers given to create() and only calls them inside get(). newInstance is
 * the direct path that takes ready values and calls the constructor.
 */
package com.galvidor.appoint;

import androidx.lifecycle.SavedStateHandle;

import com.galvidor.base.data.ServiceHttpDataSource;

import javax.inject.Provider;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class AppointListViewModel_Factory implements Factory<X221AppointListViewModel> {
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public final Provider<ServiceHttpDataSource> repositoryProvider;

  public AppointListViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ServiceHttpDataSource> repositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public X221AppointListViewModel get() {
    // The handle provider is read first and the repository second. Each call yields a fresh
    // ViewModel, while the dependencies are whatever the providers return at that moment.
    return newInstance(savedStateHandleProvider.get(), repositoryProvider.get());
  }

  public static AppointListViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ServiceHttpDataSource> repositoryProvider) {
    return new AppointListViewModel_Factory(savedStateHandleProvider, repositoryProvider);
  }

  public static X221AppointListViewModel newInstance(SavedStateHandle savedStateHandle,
      ServiceHttpDataSource repository) {
    return new X221AppointListViewModel(savedStateHandle, repository);
  }
}
