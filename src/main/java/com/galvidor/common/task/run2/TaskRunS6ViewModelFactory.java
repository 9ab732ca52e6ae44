package com.galvidor.common.task.run2;

import androidx.lifecycle.SavedStateHandle;

import com.galvidor.base.data.HttpDataSource;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;

import u6613.u5b59;

import u664f.u5468;
import u664f.u5f20_2;

@u5468
@u5f20_2
@QualifierMetadata
public final class TaskRunS6ViewModelFactory implements Factory<TaskRunViewModelS6> {
  public final u5b59<SavedStateHandle> handleProvider;

  public final u5b59<HttpDataSource> repositoryProvider;

  public TaskRunS6ViewModelFactory(u5b59<SavedStateHandle> handleProvider,
      u5b59<HttpDataSource> repositoryProvider) {
    this.handleProvider = handleProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TaskRunViewModelS6 get() {
    // Both dependencies are read again on each call, handle first. No instance is reused.
    return newInstance(handleProvider.get(), repositoryProvider.get());
  }

  public static TaskRunS6ViewModelFactory create(u5b59<SavedStateHandle> handleProvider,
      u5b59<HttpDataSource> repositoryProvider) {
    return new TaskRunS6ViewModelFactory(handleProvider, repositoryProvider);
  }

  /**
   * Static entry point for callers that already hold concrete dependencies.
   */
  public static TaskRunViewModelS6 newInstance(SavedStateHandle handle,
      HttpDataSource repository) {
    return new TaskRunViewModelS6(handle, repository);
  }
}
