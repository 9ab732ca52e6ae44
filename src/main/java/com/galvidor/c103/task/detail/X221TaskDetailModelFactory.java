/*
 * Builds X221TaskDetailModel instances from a SavedStateHandle provider. create only stores the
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
public final class X221TaskDetailModelFactory implements Factory<X221TaskDetailModel> {
  public final Provider<SavedStateHandle> handleProvider;

  public X221TaskDetailModelFactory(Provider<SavedStateHandle> handleProvider) {
    this.handleProvider = handleProvider;
  }

  @Override
  public X221TaskDetailModel get() {
    // Each call reads the provider again and constructs a new model, because no instance is cached
    // here.
    return newInstance(handleProvider.get());
  }

  public static X221TaskDetailModelFactory create(Provider<SavedStateHandle> handleProvider) {
    return new X221TaskDetailModelFactory(handleProvider);
  }

  public static X221TaskDetailModel newInstance(SavedStateHandle handle) {
    return new X221TaskDetailModel(handle);
  }
}
