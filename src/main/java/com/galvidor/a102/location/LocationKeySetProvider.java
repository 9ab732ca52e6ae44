/*
 * Provides, as a Dagger `Factory<Boolean>`, the Hilt view-model key-set value for
 * `A102LocationViewModel`. It delegates to `LocationViewModelModule.LocationKeyModule.isEnabled`,
 * which returns true. Every `create` call hands back the one instance kept in the nested holder.
 */
package com.galvidor.a102.location;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class LocationKeySetProvider implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return isEnabled();
  }

  /**
   * Static, so the component can read the module's value without a factory instance; `get` boxes
   * the result.
   */
  public static boolean isEnabled() {
    return LocationViewModelModule.LocationKeyModule.isEnabled();
  }

  public static LocationKeySetProvider create() {
    return LocationKeySetHolder.getInstance();
  }

  public static final class LocationKeySetHolder {
    /**
     * The holder class is initialised only when `create` first touches it, so the single instance
     * is built lazily by class loading.
     */
    public static final LocationKeySetProvider INSTANCE = new LocationKeySetProvider();

    public static LocationKeySetProvider getInstance() {
      return INSTANCE;
    }
  }
}
