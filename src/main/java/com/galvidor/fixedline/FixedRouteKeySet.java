/*
 * Supplies the key-set flag for FixedRouteViewModel as a Dagger factory, with one shared instance
 * kept in a nested holder.
 */
package com.galvidor.fixedline;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class FixedRouteKeySet implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result, which each call reads fresh from the module's isEnabled; that
    // method returns true.
    return keySetEnabled();
  }

  public static boolean keySetEnabled() {
    return FixedRouteViewModelModule.FixedRouteKeyModule.isEnabled();
  }

  public static FixedRouteKeySet getInstance() {
    return Holder.getInstance();
  }

  public static final class Holder {
    /**
     * Created when Holder is first loaded, so getInstance always returns this same object.
     */
    public static final FixedRouteKeySet INSTANCE = new FixedRouteKeySet();

    public static FixedRouteKeySet getInstance() {
      return INSTANCE;
    }
  }
}
