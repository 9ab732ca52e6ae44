/*
 * Provides the key-set entry for RemoteStokingViewModel by returning the value of
 * KeyModule.provideEnabled, which is always true. The factory is stateless, so it is shared as the
 * single INSTANCE from InstanceHolder.
 */
package com.galvidor.common.map.remoteStoking;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class RemoteStokingKeySetProvider implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideKeyEnabled();
  }

  public static boolean provideKeyEnabled() {
    return RemoteStokingHiltModules.KeyModule.provideEnabled();
  }

  public static RemoteStokingKeySetProvider getInstance() {
    return InstanceHolder.getInstance();
  }

  /**
   * The JVM initializes this holder, and so INSTANCE, once, on first access.
   */
  public static final class InstanceHolder {
    public static final RemoteStokingKeySetProvider INSTANCE = new RemoteStokingKeySetProvider();

    public static RemoteStokingKeySetProvider getInstance() {
      return INSTANCE;
    }
  }
}
