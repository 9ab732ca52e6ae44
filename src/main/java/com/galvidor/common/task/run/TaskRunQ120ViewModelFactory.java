package com.galvidor.common.task.run;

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
public final class TaskRunQ120ViewModelFactory implements Factory<TaskRunViewModelQ120> {
  public final u5b59<SavedStateHandle> handleProvider;

  public final u5b59<HttpDataSource> repositoryProvider;

  public TaskRunQ120ViewModelFactory(u5b59<SavedStateHandle> handleProvider,
      u5b59<HttpDataSource> repositoryProvider) {
    this.handleProvider = handleProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TaskRunViewModelQ120 get() {
    // Both dependencies are read again on each call, handle first. No view model instance is
    // reused.
    return newInstance(handleProvider.get(), repositoryProvider.get());
  }

  public static TaskRunQ120ViewModelFactory create(u5b59<SavedStateHandle> handleProvider,
      u5b59<HttpDataSource> repositoryProvider) {
    return new TaskRunQ120ViewModelFactory(handleProvider, repositoryProvider);
  }

  /**
   * Static entry point for callers that already hold concrete dependencies.
   */
  public static TaskRunViewModelQ120 newInstance(SavedStateHandle handle,
      HttpDataSource repository) {
    return new TaskRunViewModelQ120(handle, repository);
  }
}
