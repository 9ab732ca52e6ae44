/*
 * Builds a new HelpCenterViewModel on each get by taking a SavedStateHandle from the injected
 * provider and passing it to newInstance. create only wraps the provider, and newInstance can also
 * be called directly with a handle.
 */
package com.galvidor.common.help;

import androidx.lifecycle.SavedStateHandle;

import javax.inject.Provider;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

/**
 * Dagger factory that creates {@link HelpCenterViewModel} from a provided SavedStateHandle.
 */
@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class HelpCenterViewModelFactory implements Factory<HelpCenterViewModel> {
  /**
   * Nothing is fetched from this provider until get is called, and it is queried again on every
   * call.
   */
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public HelpCenterViewModelFactory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public HelpCenterViewModel get() {
    return newInstance(savedStateHandleProvider.get());
  }

  public static HelpCenterViewModelFactory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new HelpCenterViewModelFactory(savedStateHandleProvider);
  }

  public static HelpCenterViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new HelpCenterViewModel(savedStateHandle);
  }
}
