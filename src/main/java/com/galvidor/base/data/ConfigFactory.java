/*
 * Dagger factory that supplies a ServiceHttpDataSource, which takes no constructor arguments.
 * create() returns the one shared factory kept in InstanceHolder, while get() and newInstance()
 * build a new data source on every call.
 */
package com.galvidor.base.data;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class ConfigFactory implements Factory<ServiceHttpDataSource> {
  @Override
  public ServiceHttpDataSource get() {
    return newInstance();
  }

  public static ConfigFactory create() {
    return InstanceHolder.getInstance();
  }

  public static ServiceHttpDataSource newInstance() {
    return new ServiceHttpDataSource();
  }

  /**
   * Holds the shared factory, created when this holder class is first loaded, so create() costs
   * nothing after that.
   */
  public static final class InstanceHolder {
    public static final ConfigFactory INSTANCE = new ConfigFactory();

    public static ConfigFactory getInstance() {
      return INSTANCE;
    }
  }
}
