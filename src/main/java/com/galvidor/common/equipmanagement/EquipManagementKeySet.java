/*
 * Dagger factory for the key-set flag that marks EquipManagementViewMode as Hilt-injectable; get
 * and isEnabled both return the module's provideEnabled result, which is always true.
 */
package com.galvidor.common.equipmanagement;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class EquipManagementKeySet implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return isEnabled();
  }

  public static boolean isEnabled() {
    return EquipManagementModule.ViewModelKeyModule.provideEnabled();
  }

  public static EquipManagementKeySet create() {
    return InstanceHolder.instance();
  }

  /**
   * INSTANCE is created once, when this holder class is first initialized by create, and every
   * create call returns it.
   */
  public static final class InstanceHolder {
    public static final EquipManagementKeySet INSTANCE = new EquipManagementKeySet();

    public static EquipManagementKeySet instance() {
      return INSTANCE;
    }
  }
}
