/*
 * Supplies the Boolean that marks A102HomeViewModel as enabled in Hilt's view-model key set. get
 * and isEnabled both return the value of the module's provideEnabled. The factory holds no state,
 * so create always returns the one instance kept in the nested holder class.
 */
package com.galvidor.a102.home;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class HomeKeySetFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return isEnabled();
  }

  public static boolean isEnabled() {
    return HomeViewModelModule.HomeKeySetModule.provideEnabled();
  }

  public static HomeKeySetFactory create() {
    return InstanceHolder.getInstance();
  }

  public static final class InstanceHolder {
    public static final HomeKeySetFactory INSTANCE = new HomeKeySetFactory();

    public static HomeKeySetFactory getInstance() {
      return INSTANCE;
    }
  }
}
