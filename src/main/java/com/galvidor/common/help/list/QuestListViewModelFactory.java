package com.galvidor.common.help.list;

import androidx.lifecycle.SavedStateHandle;

import u6613.u5b59;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

/**
 * Dagger factory that creates {@link QuestListViewModel} from a provided SavedStateHandle.
 */
@u5468
@u5f20_2
@u65bd_2
public final class QuestListViewModelFactory implements u738b<QuestListViewModel> {
  public final u5b59<SavedStateHandle> savedStateHandleProvider;

  public QuestListViewModelFactory(u5b59<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public QuestListViewModel get() {
    // Each call reads a fresh handle from the provider and builds a new view model; nothing is
    // cached.
    return newInstance(savedStateHandleProvider.get());
  }

  public static QuestListViewModelFactory create(
      u5b59<SavedStateHandle> savedStateHandleProvider) {
    return new QuestListViewModelFactory(savedStateHandleProvider);
  }

  /**
   * Static, so the view model can be built without first creating a factory.
   */
  public static QuestListViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new QuestListViewModel(savedStateHandle);
  }
}
