/*
 * Produces `A102TaskPublishViewModel` for Dagger from two providers: the saved-state handle and
 * the `FerryBusDataSource`. Each `get` reads both providers once and passes the values to the
 * constructor through `newInstance`. No view model is cached, so every call returns a new one.
 * Sharing of the data source depends on its provider's binding.
 */
package com.galvidor.a102.task;

import androidx.lifecycle.SavedStateHandle;

import com.galvidor.base.data.FerryBusDataSource;

import javax.inject.Provider;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class TaskViewModelFactory implements Factory<A102TaskPublishViewModel> {
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public final Provider<FerryBusDataSource> settingsProvider;

  public TaskViewModelFactory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FerryBusDataSource> settingsProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public A102TaskPublishViewModel get() {
    // Argument order must match the constructor: handle first, then settings.
    return newInstance(savedStateHandleProvider.get(), settingsProvider.get());
  }

  public static TaskViewModelFactory create(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<FerryBusDataSource> settingsProvider) {
    return new TaskViewModelFactory(savedStateHandleProvider, settingsProvider);
  }

  /**
   * Lets callers with ready values construct the view model directly, bypassing providers.
   */
  public static A102TaskPublishViewModel newInstance(SavedStateHandle savedStateHandle,
      FerryBusDataSource settings) {
    return new A102TaskPublishViewModel(savedStateHandle, settings);
  }
}
