/*
 * Returns the key-set entry for C103TaskPublishModel by forwarding to the key module's provideKey,
 * which always yields true. The nested holder keeps the single factory instance, and create always
 * returns it, so no state differs between callers.
 */
package com.galvidor.c103.task.publish;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class C103TaskPublishKeySetFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the static result, so get and provideKey stay in step.
    return provideKey();
  }

  public static C103TaskPublishKeySetFactory create() {
    return C103TaskPublishKeySetFactory_Holder.create();
  }

  public static boolean provideKey() {
    return C103TaskPublishModule.C103TaskPublishKeyModule.provideKey();
  }

  public static final class C103TaskPublishKeySetFactory_Holder {
    public static final C103TaskPublishKeySetFactory INSTANCE = new C103TaskPublishKeySetFactory();

    public static C103TaskPublishKeySetFactory create() {
      return INSTANCE;
    }
  }
}
