package com.galvidor.common.preference;

import androidx.lifecycle.SavedStateHandle;

import com.galvidor.base.data.HttpDataSource;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;

import u6613.u5b59;

import u664f.u5468;
import u664f.u5f20_2;

@u5468
@u5f20_2
@QualifierMetadata
public final class PreferenceSavingViewModelFactory implements Factory<PreferenceSavingViewModel> {
  public final u5b59<SavedStateHandle> handleProvider;

  public final u5b59<HttpDataSource> repositoryProvider;

  public PreferenceSavingViewModelFactory(u5b59<SavedStateHandle> handleProvider,
      u5b59<HttpDataSource> repositoryProvider) {
    this.handleProvider = handleProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PreferenceSavingViewModel get() {
    // Both dependencies are read again on each call, handle first, so separate view models never
    // share a cached pair.
    return newInstance(handleProvider.get(), repositoryProvider.get());
  }

  public static PreferenceSavingViewModelFactory create(u5b59<SavedStateHandle> handleProvider,
      u5b59<HttpDataSource> repositoryProvider) {
    return new PreferenceSavingViewModelFactory(handleProvider, repositoryProvider);
  }

  /**
   * Static entry point that lets callers with concrete dependencies build the view model without a
   * factory.
   */
  public static PreferenceSavingViewModel newInstance(SavedStateHandle handle,
      HttpDataSource repository) {
    return new PreferenceSavingViewModel(handle, repository);
  }
}
