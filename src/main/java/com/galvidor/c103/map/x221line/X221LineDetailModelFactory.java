package com.galvidor.c103.map.x221line;

import androidx.lifecycle.SavedStateHandle;

import com.galvidor.base.data.HttpDataSource;
import com.galvidor.base.data.ServiceHttpDataSource;

import u6613.u5b59;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

/**
 * Creates a new X221LineDetailModel on every get(); this class caches none of its three
 * dependencies.
 */
@u5468
@u5f20_2
@u65bd_2
public final class X221LineDetailModelFactory implements u738b<X221LineDetailModel> {
  public final u5b59<SavedStateHandle> handleProvider;

  public final u5b59<ServiceHttpDataSource> repositoryProvider;

  public final u5b59<HttpDataSource> sourceProvider;

  public X221LineDetailModelFactory(u5b59<SavedStateHandle> handleProvider,
      u5b59<ServiceHttpDataSource> repositoryProvider,
      u5b59<HttpDataSource> sourceProvider) {
    this.handleProvider = handleProvider;
    this.repositoryProvider = repositoryProvider;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public X221LineDetailModel get() {
    // Arguments are evaluated left to right, so the handle is fetched first, then the repository,
    // then the source.
    return newInstance(handleProvider.get(), repositoryProvider.get(), sourceProvider.get());
  }

  public static X221LineDetailModelFactory create(u5b59<SavedStateHandle> handleProvider,
      u5b59<ServiceHttpDataSource> repositoryProvider,
      u5b59<HttpDataSource> sourceProvider) {
    return new X221LineDetailModelFactory(handleProvider, repositoryProvider, sourceProvider);
  }

  /**
   * Parameter order must match the model constructor: handle, repository, source.
   */
  public static X221LineDetailModel newInstance(SavedStateHandle handle,
      ServiceHttpDataSource repository, HttpDataSource source) {
    return new X221LineDetailModel(handle, repository, source);
  }
}
