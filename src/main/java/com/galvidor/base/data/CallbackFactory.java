package com.galvidor.base.data;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

@u5468
@u5f20_2
@u65bd_2
public final class CallbackFactory implements u738b<UserHttpDataSource> {
  @Override
  public UserHttpDataSource get() {
    return newInstance();
  }

  public static CallbackFactory create() {
    return InstanceHolder.getInstance();
  }

  public static UserHttpDataSource newInstance() {
    return new UserHttpDataSource();
  }

  public static final class InstanceHolder {
    public static final CallbackFactory INSTANCE = new CallbackFactory();

    public static CallbackFactory getInstance() {
      return INSTANCE;
    }
  }
}
