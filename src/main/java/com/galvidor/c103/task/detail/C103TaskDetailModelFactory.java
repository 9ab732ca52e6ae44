/*
 * Builds C103TaskDetailModel instances from a SavedStateHandle provider. create only stores the
 * provider and builds nothing; get pulls a handle and passes it to newInstance, which calls the
 * model's constructor.
 */
package com.galvidor.c103.task.detail;

import androidx.lifecycle.SavedStateHandle;

import javax.inject.Provider;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class C103TaskDetailModelFactory implements Factory<C103TaskDetailModel> {
  public final Provider<SavedStateHandle> handleProvider;

  public C103TaskDetailModelFactory(Provider<SavedStateHandle> handleProvider) {
    this.handleProvider = handleProvider;
  }

  @Override
  public C103TaskDetailModel get() {
    // Each call reads the provider again and constructs a new model, because no instance is cached
    // here.
    return newInstance(handleProvider.get());
  }

  public static C103TaskDetailModelFactory create(Provider<SavedStateHandle> handleProvider) {
    return new C103TaskDetailModelFactory(handleProvider);
  }

  public static C103TaskDetailModel newInstance(SavedStateHandle handle) {
    return new C103TaskDetailModel(handle);
  }
}
