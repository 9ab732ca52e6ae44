package com.galvidor.common.virtualWall;

import androidx.lifecycle.SavedStateHandle;

import com.galvidor.base.data.HttpDataSource;

import u6613.u5b59;

import u664f.u5468;
import u664f.u65bd_2;
import u664f.u738b;

/**
 * Needs two providers, a saved-state handle and an HttpDataSource. Both are read afresh on every
 * get().
 */
@u5468
@u664f.u5f20_2
@u65bd_2
public final class VirtualWallViewModel_Factory implements u738b<VirtualWallViewModel> {
  public final u5b59<SavedStateHandle> savedStateHandleProvider;

  public final u5b59<HttpDataSource> repositoryProvider;

  public VirtualWallViewModel_Factory(u5b59<SavedStateHandle> savedStateHandleProvider,
      u5b59<HttpDataSource> repositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VirtualWallViewModel get() {
    // The argument order must match newInstance, with the handle first and the repository second.
    return newInstance(savedStateHandleProvider.get(), repositoryProvider.get());
  }

  public static VirtualWallViewModel_Factory create(
      u5b59<SavedStateHandle> savedStateHandleProvider,
      u5b59<HttpDataSource> repositoryProvider) {
    return new VirtualWallViewModel_Factory(savedStateHandleProvider, repositoryProvider);
  }

  /**
   * Lets callers build the model directly from values they already hold, without providers.
   */
  public static VirtualWallViewModel newInstance(SavedStateHandle savedStateHandle,
      HttpDataSource repository) {
    return new VirtualWallViewModel(savedStateHandle, repository);
  }
}
