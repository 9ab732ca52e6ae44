package com.galvidor.common.help;

import androidx.lifecycle.SavedStateHandle;

import u6613.u5b59;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

/**
 * Dagger factory that creates {@link HelpCenterViewModel} from a provided SavedStateHandle.
 */
@u5468
@u5f20_2
@u65bd_2
public final class HelpCenterViewModelFactory implements u738b<HelpCenterViewModel> {
  public final u5b59<SavedStateHandle> savedStateHandleProvider;

  public HelpCenterViewModelFactory(u5b59<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public HelpCenterViewModel get() {
    // Each call reads a fresh handle from the provider and builds a new view model; this factory
    // never caches an instance.
    return newInstance(savedStateHandleProvider.get());
  }

  public static HelpCenterViewModelFactory create(
      u5b59<SavedStateHandle> savedStateHandleProvider) {
    return new HelpCenterViewModelFactory(savedStateHandleProvider);
  }

  /**
   * Static, so the view model can be built without first creating a factory.
   */
  public static HelpCenterViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new HelpCenterViewModel(savedStateHandle);
  }
}
