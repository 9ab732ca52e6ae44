/*
 * Builds a new QuestListViewModel on each get by taking a SavedStateHandle from the injected
 * provider and passing it to newInstance. create only wraps the provider, and newInstance can also
 * be called directly with a handle.
 */
package com.galvidor.common.help.list;

import androidx.lifecycle.SavedStateHandle;

import javax.inject.Provider;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

/**
 * Dagger factory that creates {@link QuestListViewModel} from a provided SavedStateHandle.
 */
@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class QuestListViewModelFactory implements Factory<QuestListViewModel> {
  /**
   * Nothing is fetched from this provider until get is called, and it is queried again on every
   * call.
   */
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public QuestListViewModelFactory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public QuestListViewModel get() {
    return newInstance(savedStateHandleProvider.get());
  }

  public static QuestListViewModelFactory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new QuestListViewModelFactory(savedStateHandleProvider);
  }

  public static QuestListViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new QuestListViewModel(savedStateHandle);
  }
}
