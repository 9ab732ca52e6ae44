/*
 * Builds DataBoardViewModel instances on demand. Each get asks the stored provider for a
 * SavedStateHandle and hands it to the view model's constructor through newInstance, so every call
 * yields a new view model.
 */
package com.galvidor.q120.databoard;

import androidx.lifecycle.SavedStateHandle;

import javax.inject.Provider;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class DataBoardViewModelFactory implements Factory<DataBoardViewModel> {
  /**
   * The provider is kept rather than resolved once, so the handle is looked up again on each get.
   */
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public DataBoardViewModelFactory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public DataBoardViewModel get() {
    return newInstance(savedStateHandleProvider.get());
  }

  public static DataBoardViewModelFactory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new DataBoardViewModelFactory(savedStateHandleProvider);
  }

  /**
   * Builds directly from a handle the caller already holds, with no provider involved.
   */
  public static DataBoardViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new DataBoardViewModel(savedStateHandle);
  }
}
