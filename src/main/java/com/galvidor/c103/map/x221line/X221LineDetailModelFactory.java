/*
 * Creates X221LineDetailModel from three providers: a SavedStateHandle, a ServiceHttpDataSource
 * and an HttpDataSource. create stores the providers without calling them. get resolves all three
 * and hands them to newInstance, which passes them to the model's constructor in that same order.
 */
package com.galvidor.c103.map.x221line;

import androidx.lifecycle.SavedStateHandle;

import com.galvidor.base.data.HttpDataSource;
import com.galvidor.base.data.ServiceHttpDataSource;

import javax.inject.Provider;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class X221LineDetailModelFactory implements Factory<X221LineDetailModel> {
  public final Provider<SavedStateHandle> handleProvider;

  public final Provider<ServiceHttpDataSource> repositoryProvider;

  public final Provider<HttpDataSource> sourceProvider;

  public X221LineDetailModelFactory(Provider<SavedStateHandle> handleProvider,
      Provider<ServiceHttpDataSource> repositoryProvider,
      Provider<HttpDataSource> sourceProvider) {
    this.handleProvider = handleProvider;
    this.repositoryProvider = repositoryProvider;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public X221LineDetailModel get() {
    // The providers are read in constructor-argument order on every call. Each get therefore
    // builds a fresh model from whatever instances the providers return at that moment.
    return newInstance(handleProvider.get(), repositoryProvider.get(), sourceProvider.get());
  }

  public static X221LineDetailModelFactory create(Provider<SavedStateHandle> handleProvider,
      Provider<ServiceHttpDataSource> repositoryProvider,
      Provider<HttpDataSource> sourceProvider) {
    return new X221LineDetailModelFactory(handleProvider, repositoryProvider, sourceProvider);
  }

  /**
   * Lets a caller that already holds the three dependencies build the model directly, without
   * going through any provider.
   */
  public static X221LineDetailModel newInstance(SavedStateHandle handle,
      ServiceHttpDataSource repository, HttpDataSource source) {
    return new X221LineDetailModel(handle, repository, source);
  }
}
