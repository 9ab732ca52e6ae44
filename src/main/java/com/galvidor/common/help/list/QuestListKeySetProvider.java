/*
 * Supplies the Boolean key-set entry for QuestListViewModel by calling the module's provideKey,
 * which returns true. create always returns the single instance held in InstanceHolder, and the
 * provider keeps no state between calls.
 */
package com.galvidor.common.help.list;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

/**
 * Provides the map key entry that marks {@link QuestListViewModel} as an injectable view model.
 */
@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class QuestListKeySetProvider implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result into a Boolean to satisfy the Factory interface.
    return provideKeyEnabled();
  }

  public static boolean provideKeyEnabled() {
    return QuestListViewModelModule.KeySetModule.provideKey();
  }

  public static QuestListKeySetProvider create() {
    return InstanceHolder.instance();
  }

  public static final class InstanceHolder {
    public static final QuestListKeySetProvider INSTANCE = new QuestListKeySetProvider();

    public static QuestListKeySetProvider instance() {
      return INSTANCE;
    }
  }
}
