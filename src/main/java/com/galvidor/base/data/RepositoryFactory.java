package com.galvidor.base.data;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

@u5468
@u5f20_2
@u65bd_2
public final class RepositoryFactory implements u738b<HttpDataSource> {
  @Override
  public HttpDataSource get() {
    return newInstance();
  }

  public static RepositoryFactory create() {
    return InstanceHolder.getInstance();
  }

  public static HttpDataSource newInstance() {
    return new HttpDataSource();
  }

  public static final class InstanceHolder {
    public static final RepositoryFactory INSTANCE = new RepositoryFactory();

    public static RepositoryFactory getInstance() {
      return INSTANCE;
    }
  }
}
