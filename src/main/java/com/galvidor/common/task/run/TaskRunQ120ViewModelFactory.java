/*
 * Produces TaskRunViewModelQ120 objects for the injection graph. The factory holds providers for
 * the saved state handle and the HTTP data source. get pulls a value from each provider on every
 * call and passes both to the static newInstance. create wraps the given providers, while
 * newInstance constructs directly from ready values.
 */
package com.galvidor.common.task.run;

import androidx.lifecycle.SavedStateHandle;

import com.galvidor.base.data.HttpDataSource;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class TaskRunQ120ViewModelFactory implements Factory<TaskRunViewModelQ120> {
  public final Provider<SavedStateHandle> handleProvider;

  public final Provider<HttpDataSource> repositoryProvider;

  public TaskRunQ120ViewModelFactory(Provider<SavedStateHandle> handleProvider,
      Provider<HttpDataSource> repositoryProvider) {
    this.handleProvider = handleProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TaskRunViewModelQ120 get() {
    // The providers are asked on each call, handle first and then repository, so each get returns
    // a new view model.
    return newInstance(handleProvider.get(), repositoryProvider.get());
  }

  public static TaskRunQ120ViewModelFactory create(Provider<SavedStateHandle> handleProvider,
      Provider<HttpDataSource> repositoryProvider) {
    return new TaskRunQ120ViewModelFactory(handleProvider, repositoryProvider);
  }

  /**
   * Used by get, and usable alone when both dependencies are already available.
   */
  public static TaskRunViewModelQ120 newInstance(SavedStateHandle handle,
      HttpDataSource repository) {
    return new TaskRunViewModelQ120(handle, repository);
  }
}
