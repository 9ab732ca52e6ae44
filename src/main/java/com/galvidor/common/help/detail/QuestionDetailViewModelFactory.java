/*
 * Builds a new QuestionDetailViewModel on each get by taking a SavedStateHandle from the injected
 * provider and passing it to newInstance. create only wraps the provider, and newInstance can also
 * be called directly with a handle.
 */
package com.galvidor.common.help.detail;

import androidx.lifecycle.SavedStateHandle;

import javax.inject.Provider;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

/**
 * Dagger factory that creates {@link QuestionDetailViewModel} from a provided SavedStateHandle.
 */
@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class QuestionDetailViewModelFactory implements Factory<QuestionDetailViewModel> {
  /**
   * Nothing is fetched from this provider until get is called, and it is queried again on every
   * call.
   */
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public QuestionDetailViewModelFactory(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public QuestionDetailViewModel get() {
    return newInstance(savedStateHandleProvider.get());
  }

  public static QuestionDetailViewModelFactory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new QuestionDetailViewModelFactory(savedStateHandleProvider);
  }

  public static QuestionDetailViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new QuestionDetailViewModel(savedStateHandle);
  }
}
