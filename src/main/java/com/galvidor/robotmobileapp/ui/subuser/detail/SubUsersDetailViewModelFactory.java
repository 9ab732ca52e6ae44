/*
 * Builds SubUsersDetailViewModel instances for Dagger, taking a SavedStateHandle from the injected
 * provider on each get call. The constructor and create only store the provider, while newInstance
 * does the construction and can also be called directly with a handle.
 */
package com.galvidor.robotmobileapp.ui.subuser.detail;

import androidx.lifecycle.SavedStateHandle;

import javax.inject.Provider;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class SubUsersDetailViewModelFactory implements Factory<SubUsersDetailViewModel> {
  public final Provider<SavedStateHandle> savedStateHandle;

  public SubUsersDetailViewModelFactory(Provider<SavedStateHandle> savedStateHandle) {
    this.savedStateHandle = savedStateHandle;
  }

  @Override
  public SubUsersDetailViewModel get() {
    // The provider is asked again on every call, so each new view model receives whatever handle
    // the provider yields at that moment.
    return newInstance(savedStateHandle.get());
  }

  public static SubUsersDetailViewModelFactory create(
      Provider<SavedStateHandle> savedStateHandle) {
    return new SubUsersDetailViewModelFactory(savedStateHandle);
  }

  public static SubUsersDetailViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new SubUsersDetailViewModel(savedStateHandle);
  }
}
