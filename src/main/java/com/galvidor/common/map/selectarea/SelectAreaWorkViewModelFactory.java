package com.galvidor.common.map.selectarea;

import androidx.lifecycle.SavedStateHandle;

import com.galvidor.base.data.HttpDataSource;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;

import u6613.u5b59;

import u664f.u5468;
import u664f.u5f20_2;

/**
 * Builds a new SelectAreaWorkViewModel from a SavedStateHandle and an HttpDataSource each time
 * get() is called.
 */
@u5468
@u5f20_2
@QualifierMetadata
public final class SelectAreaWorkViewModelFactory implements Factory<SelectAreaWorkViewModel> {
  public final u5b59<SavedStateHandle> handleProvider;

  public final u5b59<HttpDataSource> repositoryProvider;

  public SelectAreaWorkViewModelFactory(u5b59<SavedStateHandle> handleProvider,
      u5b59<HttpDataSource> repositoryProvider) {
    this.handleProvider = handleProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SelectAreaWorkViewModel get() {
    // Both dependencies are read again on every call, handle first, so nothing is cached between
    // view model instances.
    return newInstance(handleProvider.get(), repositoryProvider.get());
  }

  public static SelectAreaWorkViewModelFactory create(u5b59<SavedStateHandle> handleProvider,
      u5b59<HttpDataSource> repositoryProvider) {
    return new SelectAreaWorkViewModelFactory(handleProvider, repositoryProvider);
  }

  /**
   * Static entry point that lets callers with concrete dependencies build the view model without a
   * factory instance.
   */
  public static SelectAreaWorkViewModel newInstance(SavedStateHandle handle,
      HttpDataSource repository) {
    return new SelectAreaWorkViewModel(handle, repository);
  }
}
