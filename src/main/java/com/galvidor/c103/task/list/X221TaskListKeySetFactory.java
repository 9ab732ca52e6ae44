/*
 * Gives the Hilt key set a true entry for X221TaskListModel by calling the key module's
 * provideKey. create always returns the single instance stored in the nested holder, since the
 * factory has no state of its own.
 */
package com.galvidor.c103.task.list;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class X221TaskListKeySetFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the static provideKey result, so the instance and static paths return the same value.
    return provideKey();
  }

  public static X221TaskListKeySetFactory create() {
    return X221TaskListKeySetFactory_Holder.create();
  }

  public static boolean provideKey() {
    return X221TaskListModule.X221TaskListKeyModule.provideKey();
  }

  public static final class X221TaskListKeySetFactory_Holder {
    public static final X221TaskListKeySetFactory INSTANCE = new X221TaskListKeySetFactory();

    public static X221TaskListKeySetFactory create() {
      return INSTANCE;
    }
  }
}
