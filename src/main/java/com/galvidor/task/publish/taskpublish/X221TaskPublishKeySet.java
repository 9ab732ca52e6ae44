/*
 * Supplies the key-set flag for X221TaskPublishModel as a stateless Factory: get and the static
 * provideKey both delegate to X221TaskPublishKeyModule.provideKey, and create returns one shared
 * instance.
 */
package com.galvidor.task.publish.taskpublish;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class X221TaskPublishKeySet implements Factory<Boolean> {
  public static boolean provideKey() {
    return X221TaskPublishHiltModule.X221TaskPublishKeyModule.provideKey();
  }

  public static X221TaskPublishKeySet create() {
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
    public static final X221TaskPublishKeySet INSTANCE = new X221TaskPublishKeySet();

    public static X221TaskPublishKeySet instance() {
      return INSTANCE;
    }
  }
}
