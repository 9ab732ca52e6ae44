/*
 * Supplies the Boolean flag that marks SubUsersAddViewModel as present in Hilt's view-model key
 * set. get delegates to the module's provideEnabled, which returns true, and create returns the
 * single shared instance held in SingletonHolder.
 */
package com.galvidor.robotmobileapp.ui.subuser.add;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class SubUsersAddKeySetProvider implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive result to satisfy Factory<Boolean>.
    return provideEnabled();
  }

  public static boolean provideEnabled() {
    return SubUsersAddViewModelModule.SubUsersAddViewModelEnabledModule.provideEnabled();
  }

  public static SubUsersAddKeySetProvider create() {
    return SingletonHolder.getInstance();
  }

  public static final class SingletonHolder {
    public static final SubUsersAddKeySetProvider INSTANCE = new SubUsersAddKeySetProvider();

    public static SubUsersAddKeySetProvider getInstance() {
      return INSTANCE;
    }
  }
}
