/*
 * Builds TaskRunViewModelS6 instances for the injection graph. The factory keeps providers for the
 * saved state handle and the HTTP data source. Every get reads both providers and forwards the
 * values to the static newInstance. create wraps supplied providers, while newInstance constructs
 * from values that are already resolved.
 */
package com.galvidor.common.task.run2;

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
public final class TaskRunS6ViewModelFactory implements Factory<TaskRunViewModelS6> {
  public final Provider<SavedStateHandle> handleProvider;

  public final Provider<HttpDataSource> repositoryProvider;

  public TaskRunS6ViewModelFactory(Provider<SavedStateHandle> handleProvider,
      Provider<HttpDataSource> repositoryProvider) {
    this.handleProvider = handleProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TaskRunViewModelS6 get() {
    // Both providers are resolved per call, handle then repository, so each get returns a separate
    // view model.
    return newInstance(handleProvider.get(), repositoryProvider.get());
  }

  public static TaskRunS6ViewModelFactory create(Provider<SavedStateHandle> handleProvider,
      Provider<HttpDataSource> repositoryProvider) {
    return new TaskRunS6ViewModelFactory(handleProvider, repositoryProvider);
  }

  /**
   * Shared by get and by callers that already hold the handle and data source.
   */
  public static TaskRunViewModelS6 newInstance(SavedStateHandle handle,
      HttpDataSource repository) {
    return new TaskRunViewModelS6(handle, repository);
  }
}
