/*
 * Supplies the Boolean flag that marks MsgDetailViewModel as present in Hilt's view-model key set.
 * get delegates to the module's provideEnabled, which returns true, and create returns the single
 * shared instance held in SingletonHolder.
 */
package com.galvidor.robotmobileapp.ui.message;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class MsgDetailKeySetProvider implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive result to satisfy Factory<Boolean>.
    return provideEnabled();
  }

  public static boolean provideEnabled() {
    return MsgDetailViewModelModule.MsgDetailViewModelEnabledModule.provideEnabled();
  }

  public static MsgDetailKeySetProvider create() {
    return SingletonHolder.getInstance();
  }

  public static final class SingletonHolder {
    public static final MsgDetailKeySetProvider INSTANCE = new MsgDetailKeySetProvider();

    public static MsgDetailKeySetProvider getInstance() {
      return INSTANCE;
    }
  }
}
