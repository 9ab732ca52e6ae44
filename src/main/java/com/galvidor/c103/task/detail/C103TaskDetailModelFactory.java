package com.galvidor.c103.task.detail;

import androidx.lifecycle.SavedStateHandle;

import u6613.u5b59;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

/**
 * Each get() builds a new C103TaskDetailModel rather than caching one.
 */
@u5468
@u5f20_2
@u65bd_2
public final class C103TaskDetailModelFactory implements u738b<C103TaskDetailModel> {
  public final u5b59<SavedStateHandle> handleProvider;

  public C103TaskDetailModelFactory(u5b59<SavedStateHandle> handleProvider) {
    this.handleProvider = handleProvider;
  }

  @Override
  public C103TaskDetailModel get() {
    // The handle is taken from the provider on each call, not at construction.
    return newInstance(handleProvider.get());
  }

  public static C103TaskDetailModelFactory create(u5b59<SavedStateHandle> handleProvider) {
    return new C103TaskDetailModelFactory(handleProvider);
  }

  public static C103TaskDetailModel newInstance(SavedStateHandle handle) {
    return new C103TaskDetailModel(handle);
  }
}
