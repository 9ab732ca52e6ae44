/*
 * Builds `A102LocationViewModel` for Dagger. The component constructs the factory with three
 * providers. Each `get` call then pulls one value from every provider and passes them, through
 * `newInstance`, to the view model's constructor. The factory holds no other state, so whether the
 * `SavedStateHandle`, `HttpDataSource` and `FerryBusDataSource` are shared or fresh depends only
 * on how those providers are bound.
 */
package com.galvidor.a102.location;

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
public final class LocationViewModelFactory implements Factory<A102LocationViewModel> {
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public final Provider<HttpDataSource> repositoryProvider;

  public final Provider<FerryBusDataSource> settingsProvider;

  public LocationViewModelFactory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<HttpDataSource> repositoryProvider,
      Provider<FerryBusDataSource> settingsProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.repositoryProvider = repositoryProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public A102LocationViewModel get() {
    // Providers are read in constructor order: saved state, HTTP source, then ferry-bus source.
    // Each call yields a new view model.
    return newInstance(savedStateHandleProvider.get(), repositoryProvider.get(), settingsProvider.get());
  }

  public static LocationViewModelFactory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<HttpDataSource> repositoryProvider,
      Provider<FerryBusDataSource> settingsProvider) {
    return new LocationViewModelFactory(savedStateHandleProvider, repositoryProvider, settingsProvider);
  }

  /**
   * Static, so code that already holds the three values can build the view model without any
   * providers.
   */
  public static A102LocationViewModel newInstance(SavedStateHandle savedStateHandle,
      HttpDataSource repository, FerryBusDataSource settings) {
    return new A102LocationViewModel(savedStateHandle, repository, settings);
  }
}
