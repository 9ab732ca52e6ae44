package com.galvidor.s6.appoint;

import androidx.lifecycle.SavedStateHandle;

import com.galvidor.base.data.HttpDataSource;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;

import u6613.u5b59;

import u664f.u5468;
import u664f.u5f20_2;

/**
 * Produces AppointEditViewModelS6, whose class name differs from this factory's. Each get() builds
 * a new instance.
 */
@u5468
@u5f20_2
@QualifierMetadata
public final class AppointEditViewModelFactory implements Factory<AppointEditViewModelS6> {
  /**
   * Kept as providers, so the saved-state handle and data source are looked up on each get() call,
   * not once at construction.
   */
  public final u5b59<SavedStateHandle> savedStateHandleProvider;

  public final u5b59<HttpDataSource> dataRepositoryProvider;

  public AppointEditViewModelFactory(u5b59<SavedStateHandle> savedStateHandleProvider,
      u5b59<HttpDataSource> dataRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  @Override
  public AppointEditViewModelS6 get() {
    return newInstance(savedStateHandleProvider.get(), dataRepositoryProvider.get());
  }

  public static AppointEditViewModelFactory create(
      u5b59<SavedStateHandle> savedStateHandleProvider,
      u5b59<HttpDataSource> dataRepositoryProvider) {
    return new AppointEditViewModelFactory(savedStateHandleProvider, dataRepositoryProvider);
  }

  /**
   * Skips the providers; callers supply both dependencies directly.
   */
  public static AppointEditViewModelS6 newInstance(SavedStateHandle savedStateHandle,
      HttpDataSource dataRepository) {
    return new AppointEditViewModelS6(savedStateHandle, dataRepository);
  }
}
