package com.galvidor.base.data;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

@u5468
@u5f20_2
@u65bd_2
public final class ConfigFactory implements u738b<ServiceHttpDataSource> {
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

  public static final class InstanceHolder {
    public static final ConfigFactory INSTANCE = new ConfigFactory();

    public static ConfigFactory getInstance() {
      return INSTANCE;
    }
  }
}
