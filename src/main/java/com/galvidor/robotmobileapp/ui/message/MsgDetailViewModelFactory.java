/*
 * Builds MsgDetailViewModel instances for Dagger, taking a SavedStateHandle from the injected
 * provider on each get call. The constructor and create only store the provider, while newInstance
 * does the construction and can also be called directly with a handle.
 */
package com.galvidor.robotmobileapp.ui.message;

import androidx.lifecycle.SavedStateHandle;

import javax.inject.Provider;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class MsgDetailViewModelFactory implements Factory<MsgDetailViewModel> {
  public final Provider<SavedStateHandle> savedStateHandle;

  public MsgDetailViewModelFactory(Provider<SavedStateHandle> savedStateHandle) {
    this.savedStateHandle = savedStateHandle;
  }

  @Override
  public MsgDetailViewModel get() {
    // The provider is asked again on every call, so each new view model receives whatever handle
    // the provider yields at that moment.
    return newInstance(savedStateHandle.get());
  }

  public static MsgDetailViewModelFactory create(Provider<SavedStateHandle> savedStateHandle) {
    return new MsgDetailViewModelFactory(savedStateHandle);
  }

  public static MsgDetailViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new MsgDetailViewModel(savedStateHandle);
  }
}
