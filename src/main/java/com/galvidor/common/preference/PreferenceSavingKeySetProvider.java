/*
 * Supplies the key-set marker for PreferenceSavingViewModel as a Factory of Boolean. get delegates
 * to keyValue, which in turn delegates to the module's provideKey. A single instance is kept in a
 * nested holder, which the JVM initializes lazily on the first getInstance call.
 */
package com.galvidor.common.preference;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class PreferenceSavingKeySetProvider implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the true returned through keyValue, so the result is always Boolean.TRUE and never
    // null.
    return keyValue();
  }

  public static boolean keyValue() {
    return PreferenceSavingViewModelModule.PreferenceSavingKeyProvidesModule.provideKey();
  }

  public static PreferenceSavingKeySetProvider getInstance() {
    return PreferenceSavingKeySetHolder.instance();
  }

  public static final class PreferenceSavingKeySetHolder {
    public static final PreferenceSavingKeySetProvider INSTANCE = new PreferenceSavingKeySetProvider();

    public static PreferenceSavingKeySetProvider instance() {
      return INSTANCE;
    }
  }
}
