/*
 * Dagger factory that supplies an HttpDataSource, which takes no constructor arguments. create()
 * returns the one shared factory kept in InstanceHolder, while get() and newInstance() build a new
 * data source on every call.
 */
package com.galvidor.base.data;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class RepositoryFactory implements Factory<HttpDataSource> {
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

  /**
   * Holds the shared factory, created when this holder class is first loaded, so create() costs
   * nothing after that.
   */
  public static final class InstanceHolder {
    public static final RepositoryFactory INSTANCE = new RepositoryFactory();

    public static RepositoryFactory getInstance() {
      return INSTANCE;
    }
  }
}
