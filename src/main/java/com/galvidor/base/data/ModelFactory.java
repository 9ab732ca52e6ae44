/*
 * Dagger factory that supplies a FerryBusDataSource, which takes no constructor arguments.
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
public final class ModelFactory implements Factory<FerryBusDataSource> {
  @Override
  public FerryBusDataSource get() {
    return newInstance();
  }

  public static ModelFactory create() {
    return InstanceHolder.getInstance();
  }

  public static FerryBusDataSource newInstance() {
    return new FerryBusDataSource();
  }

  /**
   * Holds the shared factory, created when this holder class is first loaded, so create() costs
   * nothing after that.
   */
  public static final class InstanceHolder {
    public static final ModelFactory INSTANCE = new ModelFactory();

    public static ModelFactory getInstance() {
      return INSTANCE;
    }
  }
}
