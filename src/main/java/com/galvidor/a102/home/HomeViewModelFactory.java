package com.galvidor.a102.home;

import androidx.lifecycle.SavedStateHandle;

import com.galvidor.base.data.HttpDataSource;

import u6613.u5b59;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

@u5468
@u5f20_2
@u65bd_2
public final class HomeViewModelFactory implements u738b<A102HomeViewModel> {
  public final u5b59<SavedStateHandle> savedStateHandleProvider;

  public final u5b59<HttpDataSource> repositoryProvider;

  public HomeViewModelFactory(u5b59<SavedStateHandle> savedStateHandleProvider,
      u5b59<HttpDataSource> repositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Static so the view model can be built from plain values without going through the providers.
   */
  public static A102HomeViewModel createViewModel(SavedStateHandle savedStateHandle,
      HttpDataSource repository) {
    return new A102HomeViewModel(savedStateHandle, repository);
  }

  public static HomeViewModelFactory create(
      u5b59<SavedStateHandle> savedStateHandleProvider,
      u5b59<HttpDataSource> repositoryProvider) {
    return new HomeViewModelFactory(savedStateHandleProvider, repositoryProvider);
  }

  @Override
  public A102HomeViewModel get() {
    // Both providers are read on every call, so each get() builds a new A102HomeViewModel.
    return createViewModel(savedStateHandleProvider.get(), repositoryProvider.get());
  }
}
