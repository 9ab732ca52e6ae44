/*
 * Supplies the Boolean flag that marks SubUsersDetailViewModel as present in Hilt's view-model key
 * set. get delegates to the module's provideEnabled, which returns true, and create returns the
 * single shared instance held in SingletonHolder rather than a new factory.
 */
package com.galvidor.robotmobileapp.ui.subuser.detail;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class SubUsersDetailKeySetProvider implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive result to satisfy Factory<Boolean>.
    return provideEnabled();
  }

  public static boolean provideEnabled() {
    return SubUsersDetailViewModelModule.SubUsersDetailViewModelEnabledModule.provideEnabled();
  }

  public static SubUsersDetailKeySetProvider create() {
    return SingletonHolder.getInstance();
  }

  public static final class SingletonHolder {
    public static final SubUsersDetailKeySetProvider INSTANCE = new SubUsersDetailKeySetProvider();

    public static SubUsersDetailKeySetProvider getInstance() {
      return INSTANCE;
    }
  }
}
