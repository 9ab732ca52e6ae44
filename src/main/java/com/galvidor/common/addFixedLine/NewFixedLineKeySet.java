/*
 * Supplies the key-set flag for NewFixedLineViewModel as a stateless Factory: get and the static
 * provideKey both delegate to NewFixedLineKeyModule.provideKey, and create returns one shared
 * instance.
 */
package com.galvidor.common.addFixedLine;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class NewFixedLineKeySet implements Factory<Boolean> {
  public static boolean provideKey() {
    return NewFixedLineHiltModule.NewFixedLineKeyModule.provideKey();
  }

  public static NewFixedLineKeySet create() {
    return InstanceHolder.instance();
  }

  @Override
  public Boolean get() {
    return provideKey();
  }

  /**
   * Keeping the instance in a nested class delays building it until create first touches
   * InstanceHolder.
   */
  public static final class InstanceHolder {
    public static final NewFixedLineKeySet INSTANCE = new NewFixedLineKeySet();

    public static NewFixedLineKeySet instance() {
      return INSTANCE;
    }
  }
}
