/*
 * Builds C103PointEditViewModel instances from a SavedStateHandle provider. create only stores the
 * provider and builds nothing; get pulls a handle and passes it to newInstance, which calls the
 * view model's constructor.
 */
package com.galvidor.c103.map.point;

import androidx.lifecycle.SavedStateHandle;

import javax.inject.Provider;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class C103PointEditViewModelFactory implements Factory<C103PointEditViewModel> {
  public final Provider<SavedStateHandle> handleProvider;

  public C103PointEditViewModelFactory(Provider<SavedStateHandle> handleProvider) {
    this.handleProvider = handleProvider;
  }

  @Override
  public C103PointEditViewModel get() {
    // Each call reads the provider again and constructs a new view model, because no instance is
    // cached here.
    return newInstance(handleProvider.get());
  }

  public static C103PointEditViewModelFactory create(Provider<SavedStateHandle> handleProvider) {
    return new C103PointEditViewModelFactory(handleProvider);
  }

  public static C103PointEditViewModel newInstance(SavedStateHandle handle) {
    return new C103PointEditViewModel(handle);
  }
}
