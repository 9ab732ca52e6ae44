package com.galvidor.station;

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
public final class StationViewModelFactory implements u738b<StationViewModel> {
  public final u5b59<SavedStateHandle> savedStateHandleProvider;

  public final u5b59<HttpDataSource> repositoryProvider;

  public final u5b59<FerryBusDataSource> settingsProvider;

  public StationViewModelFactory(u5b59<SavedStateHandle> savedStateHandleProvider,
      u5b59<HttpDataSource> repositoryProvider,
      u5b59<FerryBusDataSource> settingsProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.repositoryProvider = repositoryProvider;
    this.settingsProvider = settingsProvider;
  }

  /**
   * Each call reads all three providers again and constructs a new StationViewModel. Nothing is
   * cached between calls.
   */
  @Override
  public StationViewModel get() {
    return newInstance(savedStateHandleProvider.get(), repositoryProvider.get(), settingsProvider.get());
  }

  public static StationViewModelFactory create(
      u5b59<SavedStateHandle> savedStateHandleProvider,
      u5b59<HttpDataSource> repositoryProvider,
      u5b59<FerryBusDataSource> settingsProvider) {
    return new StationViewModelFactory(savedStateHandleProvider, repositoryProvider, settingsProvider);
  }

  /**
   * Builds directly from instances, bypassing the providers.
   */
  public static StationViewModel newInstance(SavedStateHandle savedStateHandle,
      HttpDataSource repository, FerryBusDataSource settings) {
    return new StationViewModel(savedStateHandle, repository, settings);
  }
}
