/*
 * Creates `StationViewModel` for Dagger. The factory keeps the three providers it was built with.
 * On each `get` it asks each of them for a value, in the order saved-state handle,
 * `HttpDataSource`, `FerryBusDataSource`, and hands them to the constructor via `newInstance`.
 * Nothing is cached here, so each `get` returns a fresh view model, while the data sources are
 * shared only if their providers are scoped.
 */
package com.galvidor.station;

import androidx.lifecycle.SavedStateHandle;

import com.galvidor.base.data.FerryBusDataSource;
import com.galvidor.base.data.HttpDataSource;

import javax.inject.Provider;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class StationViewModelFactory implements Factory<StationViewModel> {
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public final Provider<HttpDataSource> repositoryProvider;

  public final Provider<FerryBusDataSource> settingsProvider;

  public StationViewModelFactory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<HttpDataSource> repositoryProvider,
      Provider<FerryBusDataSource> settingsProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.repositoryProvider = repositoryProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public StationViewModel get() {
    // One read from each provider per call. Swapping the repository and settings arguments would
    // not compile, since their types differ.
    return newInstance(savedStateHandleProvider.get(), repositoryProvider.get(), settingsProvider.get());
  }

  public static StationViewModelFactory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<HttpDataSource> repositoryProvider,
      Provider<FerryBusDataSource> settingsProvider) {
    return new StationViewModelFactory(savedStateHandleProvider, repositoryProvider, settingsProvider);
  }

  /**
   * Static so tests or other factories can build the view model from plain values.
   */
  public static StationViewModel newInstance(SavedStateHandle savedStateHandle,
      HttpDataSource repository, FerryBusDataSource settings) {
    return new StationViewModel(savedStateHandle, repository, settings);
  }
}
