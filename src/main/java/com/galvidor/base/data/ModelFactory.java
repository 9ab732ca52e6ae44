package com.galvidor.base.data;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

@u5468
@u5f20_2
@u65bd_2
public final class ModelFactory implements u738b<FerryBusDataSource> {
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

  public static final class InstanceHolder {
    public static final ModelFactory INSTANCE = new ModelFactory();

    public static ModelFactory getInstance() {
      return INSTANCE;
    }
  }
}
