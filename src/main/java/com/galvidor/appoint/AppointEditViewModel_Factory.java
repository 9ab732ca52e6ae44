/*
 * Builds X221AppointEditViewModel from a SavedStateHandle and a ServiceHttpDataSource. create()
 * only stores the two providers. Each get() asks both providers for a value, in
 * constructor-argument order, and passes them to newInstance. newInstance calls the constructor
 * directly, so it can also be used without providers.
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
public final class AppointEditViewModel_Factory implements Factory<X221AppointEditViewModel> {
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public final Provider<ServiceHttpDataSource> repositoryProvider;

  public AppointEditViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ServiceHttpDataSource> repositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public X221AppointEditViewModel get() {
    // A new ViewModel is built on every call. Whether the handle or data source is shared between
    // calls depends on the providers passed in.
    return newInstance(savedStateHandleProvider.get(), repositoryProvider.get());
  }

  public static AppointEditViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ServiceHttpDataSource> repositoryProvider) {
    return new AppointEditViewModel_Factory(savedStateHandleProvider, repositoryProvider);
  }

  public static X221AppointEditViewModel newInstance(SavedStateHandle savedStateHandle,
      ServiceHttpDataSource repository) {
    return new X221AppointEditViewModel(savedStateHandle, repository);
  }
}
