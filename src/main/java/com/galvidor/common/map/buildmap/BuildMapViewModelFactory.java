/*
 * Builds a new BuildMapViewModel on each get by taking a SavedStateHandle and an HttpDataSource
 * from the two injected providers and passing both to newInstance. create only wraps the
 * providers, and newInstance can also be called directly with a handle and a data source.
 */
package com.galvidor.common.map.buildmap;

import androidx.lifecycle.SavedStateHandle;

import com.galvidor.base.data.HttpDataSource;

import javax.inject.Provider;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

/**
 * Dagger factory that creates {@link BuildMapViewModel} from a provided SavedStateHandle and
 * data source.
 */
@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class BuildMapViewModelFactory implements Factory<BuildMapViewModel> {
  /**
   * Neither provider is read until get is called, and both are queried again on every call.
   */
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public final Provider<HttpDataSource> dataProvider;

  public BuildMapViewModelFactory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<HttpDataSource> dataProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.dataProvider = dataProvider;
  }

  @Override
  public BuildMapViewModel get() {
    // The handle is fetched before the data source, matching the argument order of the
    // BuildMapViewModel constructor.
    return newInstance(savedStateHandleProvider.get(), dataProvider.get());
  }

  public static BuildMapViewModelFactory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<HttpDataSource> dataProvider) {
    return new BuildMapViewModelFactory(savedStateHandleProvider, dataProvider);
  }

  public static BuildMapViewModel newInstance(SavedStateHandle savedStateHandle,
      HttpDataSource data) {
    return new BuildMapViewModel(savedStateHandle, data);
  }
}
