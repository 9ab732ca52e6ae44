/*
 * Builds C103TaskListModel instances from a provider of SavedStateHandle. get takes a handle from
 * the provider and passes it to newInstance, which calls the model's constructor directly. The
 * static create and newInstance let callers build a factory, or a model, without holding an
 * instance first.
 */
package com.galvidor.c103.task.list;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class C103TaskListModel_Factory implements Factory<C103TaskListModel> {
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public C103TaskListModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public C103TaskListModel get() {
    // The handle is fetched on each get rather than at construction, so the factory itself holds
    // only the provider.
    return newInstance(savedStateHandleProvider.get());
  }

  public static C103TaskListModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new C103TaskListModel_Factory(savedStateHandleProvider);
  }

  public static C103TaskListModel newInstance(SavedStateHandle savedStateHandle) {
    return new C103TaskListModel(savedStateHandle);
  }
}
