/*
 * Supplies the Boolean entry that marks SubUsersListViewModel in Hilt's view-model key set. get()
 * and the static provideKeySetValue() both return SubUsersListViewModelModule.KeyModule.provide(),
 * which is true.
 */
package com.galvidor.robotmobileapp.ui.subuser.list;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class SubUsersListKeySetFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideKeySetValue();
  }

  public static boolean provideKeySetValue() {
    return SubUsersListViewModelModule.KeyModule.provide();
  }

  /**
   * Hands back the single holder instance instead of allocating.
   */
  public static SubUsersListKeySetFactory create() {
    return InstanceHolder.getInstance();
  }

  /**
   * INSTANCE is created when this holder class is first initialized.
   */
  public static final class InstanceHolder {
    public static final SubUsersListKeySetFactory INSTANCE = new SubUsersListKeySetFactory();

    public static SubUsersListKeySetFactory getInstance() {
      return INSTANCE;
    }
  }
}
