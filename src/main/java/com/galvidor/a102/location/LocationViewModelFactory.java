package com.galvidor.a102.location;

import androidx.lifecycle.SavedStateHandle;

import com.galvidor.base.data.FerryBusDataSource;
import com.galvidor.base.data.HttpDataSource;

import u6613.u5b59;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

@u5468
@u5f20_2
@u65bd_2
public final class LocationViewModelFactory implements u738b<A102LocationViewModel> {
  public final u5b59<SavedStateHandle> savedStateHandleProvider;

  public final u5b59<HttpDataSource> repositoryProvider;

  public final u5b59<FerryBusDataSource> settingsProvider;

  public LocationViewModelFactory(u5b59<SavedStateHandle> savedStateHandleProvider,
      u5b59<HttpDataSource> repositoryProvider,
      u5b59<FerryBusDataSource> settingsProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.repositoryProvider = repositoryProvider;
    this.settingsProvider = settingsProvider;
  }

  /**
   * Each call constructs a new view model. The argument order must match the constructor: saved
   * state, HttpDataSource, then FerryBusDataSource.
   */
  @Override
  public A102LocationViewModel get() {
    return newInstance(savedStateHandleProvider.get(), repositoryProvider.get(), settingsProvider.get());
  }

  public static LocationViewModelFactory create(
      u5b59<SavedStateHandle> savedStateHandleProvider,
      u5b59<HttpDataSource> repositoryProvider,
      u5b59<FerryBusDataSource> settingsProvider) {
    return new LocationViewModelFactory(savedStateHandleProvider, repositoryProvider, settingsProvider);
  }

  /**
   * Builds directly from instances already at hand, without going through the providers.
   */
  public static A102LocationViewModel newInstance(SavedStateHandle savedStateHandle,
      HttpDataSource repository, FerryBusDataSource settings) {
    return new A102LocationViewModel(savedStateHandle, repository, settings);
  }
}
