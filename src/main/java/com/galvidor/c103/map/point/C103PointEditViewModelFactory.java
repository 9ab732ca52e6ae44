package com.galvidor.c103.map.point;

import androidx.lifecycle.SavedStateHandle;

import u6613.u5b59;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

/**
 * Each get() builds a new C103PointEditViewModel rather than returning a cached one.
 */
@u5468
@u5f20_2
@u65bd_2
public final class C103PointEditViewModelFactory implements u738b<C103PointEditViewModel> {
  public final u5b59<SavedStateHandle> handleProvider;

  public C103PointEditViewModelFactory(u5b59<SavedStateHandle> handleProvider) {
    this.handleProvider = handleProvider;
  }

  @Override
  public C103PointEditViewModel get() {
    // The handle is read from the provider at each call, not at construction.
    return newInstance(handleProvider.get());
  }

  public static C103PointEditViewModelFactory create(u5b59<SavedStateHandle> handleProvider) {
    return new C103PointEditViewModelFactory(handleProvider);
  }

  public static C103PointEditViewModel newInstance(SavedStateHandle handle) {
    return new C103PointEditViewModel(handle);
  }
}
