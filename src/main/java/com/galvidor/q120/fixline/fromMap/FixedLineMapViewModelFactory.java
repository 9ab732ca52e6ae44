package com.galvidor.q120.fixline.fromMap;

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
public final class FixedLineMapViewModelFactory implements u738b<FixedLineMapViewModel> {
  /**
   * Both providers are read on every get call, so each view model gets their current values.
   */
  public final u5b59<SavedStateHandle> savedStateHandleProvider;

  public final u5b59<HttpDataSource> repositoryProvider;

  public FixedLineMapViewModelFactory(u5b59<SavedStateHandle> savedStateHandleProvider,
      u5b59<HttpDataSource> repositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FixedLineMapViewModel get() {
    // Java evaluates arguments left to right, so the handle is fetched before the repository.
    return newInstance(savedStateHandleProvider.get(), repositoryProvider.get());
  }

  public static FixedLineMapViewModelFactory create(
      u5b59<SavedStateHandle> savedStateHandleProvider,
      u5b59<HttpDataSource> repositoryProvider) {
    return new FixedLineMapViewModelFactory(savedStateHandleProvider, repositoryProvider);
  }

  /**
   * Static, so the view model can be built from ready values without the providers.
   */
  public static FixedLineMapViewModel newInstance(SavedStateHandle savedStateHandle,
      HttpDataSource repository) {
    return new FixedLineMapViewModel(savedStateHandle, repository);
  }
}
