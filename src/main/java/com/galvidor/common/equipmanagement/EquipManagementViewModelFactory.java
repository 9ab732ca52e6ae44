/*
 * Dagger factory that builds EquipManagementViewMode from a SavedStateHandle alone. get takes a
 * handle from the provider and passes it to the static newInstance, which calls the constructor;
 * create only wraps the factory constructor.
 */
package com.galvidor.common.equipmanagement;

import androidx.lifecycle.SavedStateHandle;

import javax.inject.Provider;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class EquipManagementViewModelFactory implements Factory<EquipManagementViewMode> {
  public final Provider<SavedStateHandle> handleProvider;

  public EquipManagementViewModelFactory(Provider<SavedStateHandle> handleProvider) {
    this.handleProvider = handleProvider;
  }

  /**
   * Queries the provider on every call, so each call builds a new ViewModel; nothing is cached
   * here.
   */
  @Override
  public EquipManagementViewMode get() {
    return newInstance(handleProvider.get());
  }

  public static EquipManagementViewModelFactory create(Provider<SavedStateHandle> handleProvider) {
    return new EquipManagementViewModelFactory(handleProvider);
  }

  public static EquipManagementViewMode newInstance(SavedStateHandle handle) {
    return new EquipManagementViewMode(handle);
  }
}
