package com.galvidor.c103.task.detail;

import androidx.lifecycle.SavedStateHandle;

import u6613.u5b59;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

/**
 * Each get() constructs a new X221TaskDetailModel instead of reusing one.
 */
@u5468
@u5f20_2
@u65bd_2
public final class X221TaskDetailModelFactory implements u738b<X221TaskDetailModel> {
  public final u5b59<SavedStateHandle> handleProvider;

  public X221TaskDetailModelFactory(u5b59<SavedStateHandle> handleProvider) {
    this.handleProvider = handleProvider;
  }

  @Override
  public X221TaskDetailModel get() {
    // The handle comes from the provider on every call, not once at construction.
    return newInstance(handleProvider.get());
  }

  public static X221TaskDetailModelFactory create(u5b59<SavedStateHandle> handleProvider) {
    return new X221TaskDetailModelFactory(handleProvider);
  }

  public static X221TaskDetailModel newInstance(SavedStateHandle handle) {
    return new X221TaskDetailModel(handle);
  }
}
