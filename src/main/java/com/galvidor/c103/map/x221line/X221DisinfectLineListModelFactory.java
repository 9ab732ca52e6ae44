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
 * Every get() yields a fresh X221DisinfectLineListModel instead of a shared one.
 */
@u5468
@u5f20_2
@u65bd_2
public final class X221DisinfectLineListModelFactory implements u738b<X221DisinfectLineListModel> {
  public final u5b59<SavedStateHandle> handleProvider;

  public final u5b59<ServiceHttpDataSource> repositoryProvider;

  public final u5b59<HttpDataSource> sourceProvider;

  public X221DisinfectLineListModelFactory(u5b59<SavedStateHandle> handleProvider,
      u5b59<ServiceHttpDataSource> repositoryProvider,
      u5b59<HttpDataSource> sourceProvider) {
    this.handleProvider = handleProvider;
    this.repositoryProvider = repositoryProvider;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public X221DisinfectLineListModel get() {
    // Each call asks all three providers again, in order handle, repository, source, so no
    // dependency is reused between calls.
    return newInstance(handleProvider.get(), repositoryProvider.get(), sourceProvider.get());
  }

  public static X221DisinfectLineListModelFactory create(u5b59<SavedStateHandle> handleProvider,
      u5b59<ServiceHttpDataSource> repositoryProvider,
      u5b59<HttpDataSource> sourceProvider) {
    return new X221DisinfectLineListModelFactory(handleProvider, repositoryProvider, sourceProvider);
  }

  /**
   * Keep the order handle, repository, source in step with the model constructor.
   */
  public static X221DisinfectLineListModel newInstance(SavedStateHandle handle,
      ServiceHttpDataSource repository, HttpDataSource source) {
    return new X221DisinfectLineListModel(handle, repository, source);
  }
}
