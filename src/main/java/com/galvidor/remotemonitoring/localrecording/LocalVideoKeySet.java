/*
 * Dagger factory for the LocalVideoViewModel key-set flag, exposed through one instance held in a
 * nested holder.
 */
package com.galvidor.remotemonitoring.localrecording;

import daggerinternal.DaggerGenerated;
import daggerinternal.QualifierMetadata;
import daggerinternal.ScopeMetadata;
import daggerinternal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class LocalVideoKeySet implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the result of LocalVideoKeyModule.isEnabled, which always returns true.
    return keySetEnabled();
  }

  public static boolean keySetEnabled() {
    return LocalVideoViewModelModule.LocalVideoKeyModule.isEnabled();
  }

  public static LocalVideoKeySet getInstance() {
    return Holder.getInstance();
  }

  public static final class Holder {
    /**
     * Made when Holder first loads; getInstance returns this object every time.
     */
    public static final LocalVideoKeySet INSTANCE = new LocalVideoKeySet();

    public static LocalVideoKeySet getInstance() {
      return INSTANCE;
    }
  }
}
