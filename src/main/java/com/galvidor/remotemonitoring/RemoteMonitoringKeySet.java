/*
 * Dagger factory that supplies the key-set flag for RemoteMonitoringViewModel, with a lazily
 * loaded holder keeping one shared instance.
 */
package com.galvidor.remotemonitoring;

import daggerinternal.DaggerGenerated;
import daggerinternal.QualifierMetadata;
import daggerinternal.ScopeMetadata;
import daggerinternal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class RemoteMonitoringKeySet implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the flag; nothing is cached, so each get repeats the module call.
    return keySetEnabled();
  }

  public static boolean keySetEnabled() {
    return RemoteMonitoringViewModelModule.RemoteMonitoringKeyModule.isEnabled();
  }

  public static RemoteMonitoringKeySet getInstance() {
    return Holder.getInstance();
  }

  public static final class Holder {
    /**
     * Built on the first use of Holder, so every getInstance call returns this object.
     */
    public static final RemoteMonitoringKeySet INSTANCE = new RemoteMonitoringKeySet();

    public static RemoteMonitoringKeySet getInstance() {
      return INSTANCE;
    }
  }
}
