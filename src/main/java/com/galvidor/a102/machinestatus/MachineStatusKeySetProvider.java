/*
 * Serves the Hilt key-set value for `MachineStatusViewModel` as a Dagger `Factory<Boolean>`. Both
 * `get` and the static `isEnabled` forward to `MachineStatusKeyModule.isEnabled`, which always
 * yields true. `create` never allocates; it returns the holder's shared instance.
 */
package com.galvidor.a102.machinestatus;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class MachineStatusKeySetProvider implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return isEnabled();
  }

  public static boolean isEnabled() {
    return MachineStatusViewModelModule.MachineStatusKeyModule.isEnabled();
  }

  public static MachineStatusKeySetProvider create() {
    return MachineStatusKeySetHolder.getInstance();
  }

  public static final class MachineStatusKeySetHolder {
    /**
     * Created on first access to the holder, which Java defers until `create` is called.
     */
    public static final MachineStatusKeySetProvider INSTANCE = new MachineStatusKeySetProvider();

    public static MachineStatusKeySetProvider getInstance() {
      return INSTANCE;
    }
  }
}
