/*
 * Creates X221TaskListModel objects from a provider of SavedStateHandle. get asks the provider for
 * a handle and hands it to newInstance, which calls the constructor directly. The static create
 * builds the factory around a given provider, and newInstance can construct a model without a
 * factory at all.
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
public final class X221TaskListModel_Factory implements Factory<X221TaskListModel> {
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public X221TaskListModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public X221TaskListModel get() {
    // The handle is obtained at get time, not stored, so the factory keeps only the provider
    // reference.
    return newInstance(savedStateHandleProvider.get());
  }

  public static X221TaskListModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new X221TaskListModel_Factory(savedStateHandleProvider);
  }

  public static X221TaskListModel newInstance(SavedStateHandle savedStateHandle) {
    return new X221TaskListModel(savedStateHandle);
  }
}
