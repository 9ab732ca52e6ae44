/*
 * Builds C103LocationViewModel from a SavedStateHandle, an HttpDataSource and a
 * ServiceHttpDataSource. create() keeps the three providers unread. Each get() pulls one value
 * from each provider, in constructor-argument order, and hands them to newInstance, which calls
 * the constructor directly.
 */
package com.galvidor.c103.location;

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
public final class LocationViewModel_Factory implements Factory<C103LocationViewModel> {
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public final Provider<HttpDataSource> userInfoProvider;

  public final Provider<ServiceHttpDataSource> repositoryProvider;

  public LocationViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<HttpDataSource> userInfoProvider,
      Provider<ServiceHttpDataSource> repositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.userInfoProvider = userInfoProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public C103LocationViewModel get() {
    // A fresh ViewModel comes from every call. Whether the HttpDataSource and
    // ServiceHttpDataSource are shared depends only on the providers.
    return newInstance(savedStateHandleProvider.get(), userInfoProvider.get(), repositoryProvider.get());
  }

  public static LocationViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<HttpDataSource> userInfoProvider,
      Provider<ServiceHttpDataSource> repositoryProvider) {
    return new LocationViewModel_Factory(savedStateHandleProvider, userInfoProvider, repositoryProvider);
  }

  /**
   * Callers holding ready values can use this and skip the providers.
   */
  public static C103LocationViewModel newInstance(SavedStateHandle savedStateHandle,
      HttpDataSource userInfo, ServiceHttpDataSource repository) {
    return new C103LocationViewModel(savedStateHandle, userInfo, repository);
  }
}
