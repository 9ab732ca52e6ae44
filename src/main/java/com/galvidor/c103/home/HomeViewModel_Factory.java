/*
 * Creates C103HomeViewModel from three dependencies: a SavedStateHandle, an HttpDataSource and a
 * ServiceHttpDataSource. create() stores the three providers without reading them. get() reads
 * them in constructor-argument order and passes the values to newInstance, which calls the
 * constructor directly.
 */
package com.galvidor.c103.home;

import androidx.lifecycle.SavedStateHandle;

import com.galvidor.base.data.ServiceHttpDataSource;
import com.galvidor.base.data.HttpDataSource;

import javax.inject.Provider;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class HomeViewModel_Factory implements Factory<C103HomeViewModel> {
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public final Provider<HttpDataSource> userInfoProvider;

  public final Provider<ServiceHttpDataSource> repositoryProvider;

  public HomeViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<HttpDataSource> userInfoProvider,
      Provider<ServiceHttpDataSource> repositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.userInfoProvider = userInfoProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public C103HomeViewModel get() {
    // Each call builds a new ViewModel. Whether userInfo and repository are shared between calls
    // is decided by the providers, not by this factory.
    return newInstance(savedStateHandleProvider.get(), userInfoProvider.get(), repositoryProvider.get());
  }

  public static HomeViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<HttpDataSource> userInfoProvider,
      Provider<ServiceHttpDataSource> repositoryProvider) {
    return new HomeViewModel_Factory(savedStateHandleProvider, userInfoProvider, repositoryProvider);
  }

  /**
   * This is usable without providers when the caller already has the three values.
   */
  public static C103HomeViewModel newInstance(SavedStateHandle savedStateHandle,
      HttpDataSource userInfo, ServiceHttpDataSource repository) {
    return new C103HomeViewModel(savedStateHandle, userInfo, repository);
  }
}
