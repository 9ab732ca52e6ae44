/*
 * Dagger factory that supplies a UserHttpDataSource, which takes no constructor arguments.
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
public final class CallbackFactory implements Factory<UserHttpDataSource> {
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

  /**
   * Holds the shared factory, created when this holder class is first loaded, so create() costs
   * nothing after that.
   */
  public static final class InstanceHolder {
    public static final CallbackFactory INSTANCE = new CallbackFactory();

    public static CallbackFactory getInstance() {
      return INSTANCE;
    }
  }
}
