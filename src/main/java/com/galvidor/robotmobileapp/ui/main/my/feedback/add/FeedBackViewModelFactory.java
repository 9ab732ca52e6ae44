/*
 * Builds FeedBackViewModel instances for dependency injection from two providers, one for
 * UserHttpDataSource and one for SavedStateHandle. get pulls one value from each and calls
 * newInstance, which passes them to the constructor in that order.
 */
package com.galvidor.robotmobileapp.ui.main.my.feedback.add;

import androidx.lifecycle.SavedStateHandle;

import com.galvidor.base.data.UserHttpDataSource;

import javax.inject.Provider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@ScopeMetadata
@DaggerGenerated
public final class FeedBackViewModelFactory implements Factory<FeedBackViewModel> {
  public final Provider<UserHttpDataSource> repositoryProvider;

  public final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Only stores the providers. Nothing is resolved until get is called, so building the factory
   * has no side effects on the dependency graph.
   */
  public FeedBackViewModelFactory(Provider<UserHttpDataSource> repositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.repositoryProvider = repositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public FeedBackViewModel get() {
    // Creates a new view model per call. The repository is fetched before the saved-state handle,
    // matching the constructor's parameter order.
    return newInstance(repositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static FeedBackViewModelFactory create(
      Provider<UserHttpDataSource> repositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new FeedBackViewModelFactory(repositoryProvider, savedStateHandleProvider);
  }

  public static FeedBackViewModel newInstance(UserHttpDataSource repository,
      SavedStateHandle savedStateHandle) {
    return new FeedBackViewModel(repository, savedStateHandle);
  }
}
