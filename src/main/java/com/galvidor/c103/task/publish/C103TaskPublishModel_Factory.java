/*
 * Constructs C103TaskPublishModel from two providers: one for SavedStateHandle and one for
 * HttpDataSource, kept in the field named taskRepositoryProvider. get takes one value from each
 * provider and passes both to newInstance, which calls the constructor with the handle first and
 * the data source second. The static create builds a factory from the two providers in the same
 * order. newInstance lets a caller build a model directly from ready values.
 */
package com.galvidor.c103.task.publish;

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
public final class C103TaskPublishModel_Factory implements Factory<C103TaskPublishModel> {
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public final Provider<HttpDataSource> taskRepositoryProvider;

  /**
   * Argument order matters: both parameters are Provider types, so swapping them would fail to
   * compile.
   */
  public C103TaskPublishModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<HttpDataSource> taskRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.taskRepositoryProvider = taskRepositoryProvider;
  }

  @Override
  public C103TaskPublishModel get() {
    // Both providers are queried anew on every get, handle first, and neither value is cached by
    // the factory.
    return newInstance(savedStateHandleProvider.get(), taskRepositoryProvider.get());
  }

  public static C103TaskPublishModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<HttpDataSource> taskRepositoryProvider) {
    return new C103TaskPublishModel_Factory(savedStateHandleProvider, taskRepositoryProvider);
  }

  public static C103TaskPublishModel newInstance(SavedStateHandle savedStateHandle,
      HttpDataSource taskRepository) {
    return new C103TaskPublishModel(savedStateHandle, taskRepository);
  }
}
