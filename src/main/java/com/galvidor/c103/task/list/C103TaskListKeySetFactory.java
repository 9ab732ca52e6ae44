/*
 * Supplies the boolean key-set entry for C103TaskListModel by delegating to the key module's
 * provideKey, which always returns true. create hands out the one instance held by the nested
 * holder class, so every caller shares the same stateless factory.
 */
package com.galvidor.c103.task.list;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class C103TaskListKeySetFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The result is boxed from the static provideKey, so get and provideKey can never disagree.
    return provideKey();
  }

  public static C103TaskListKeySetFactory create() {
    return C103TaskListKeySetFactory_Holder.create();
  }

  public static boolean provideKey() {
    return C103TaskListModule.C103TaskListKeyModule.provideKey();
  }

  public static final class C103TaskListKeySetFactory_Holder {
    public static final C103TaskListKeySetFactory INSTANCE = new C103TaskListKeySetFactory();

    public static C103TaskListKeySetFactory create() {
      return INSTANCE;
    }
  }
}
