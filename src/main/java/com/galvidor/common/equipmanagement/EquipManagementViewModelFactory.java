package com.galvidor.common.equipmanagement;

import androidx.lifecycle.SavedStateHandle;

import u6613.u5b59;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

/**
 * Needs only a SavedStateHandle provider. create() stores it without resolving it.
 */
@u5468
@u5f20_2
@u65bd_2
public final class EquipManagementViewModelFactory implements u738b<EquipManagementViewMode> {
  public final u5b59<SavedStateHandle> handleProvider;

  public EquipManagementViewModelFactory(u5b59<SavedStateHandle> handleProvider) {
    this.handleProvider = handleProvider;
  }

  @Override
  public EquipManagementViewMode get() {
    // Resolves the handle and builds a new EquipManagementViewMode on every call.
    return newInstance(handleProvider.get());
  }

  public static EquipManagementViewModelFactory create(u5b59<SavedStateHandle> handleProvider) {
    return new EquipManagementViewModelFactory(handleProvider);
  }

  public static EquipManagementViewMode newInstance(SavedStateHandle handle) {
    return new EquipManagementViewMode(handle);
  }
}
