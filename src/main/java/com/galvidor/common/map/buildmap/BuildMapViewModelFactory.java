package com.galvidor.common.map.buildmap;

import androidx.lifecycle.SavedStateHandle;

import com.galvidor.base.data.HttpDataSource;

import u6613.u5b59;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

/**
 * Dagger factory that creates {@link BuildMapViewModel} from a provided SavedStateHandle and
 * data source.
 */
@u5468
@u5f20_2
@u65bd_2
public final class BuildMapViewModelFactory implements u738b<BuildMapViewModel> {
  public final u5b59<SavedStateHandle> savedStateHandleProvider;

  public final u5b59<HttpDataSource> dataProvider;

  public BuildMapViewModelFactory(u5b59<SavedStateHandle> savedStateHandleProvider,
      u5b59<HttpDataSource> dataProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.dataProvider = dataProvider;
  }

  @Override
  public BuildMapViewModel get() {
    // Both providers are read on every call, handle first and then data source, and each call
    // builds a new view model.
    return newInstance(savedStateHandleProvider.get(), dataProvider.get());
  }

  public static BuildMapViewModelFactory create(
      u5b59<SavedStateHandle> savedStateHandleProvider,
      u5b59<HttpDataSource> dataProvider) {
    return new BuildMapViewModelFactory(savedStateHandleProvider, dataProvider);
  }

  /**
   * Arguments keep the constructor's order: saved state first, then the data source. Static, so no
   * factory instance is needed.
   */
  public static BuildMapViewModel newInstance(SavedStateHandle savedStateHandle,
      HttpDataSource data) {
    return new BuildMapViewModel(savedStateHandle, data);
  }
}
