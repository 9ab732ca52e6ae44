/*
 * Builds SubUsersAddViewModel instances for Dagger. The view model takes no constructor arguments,
 * so one stateless factory held in SingletonHolder is returned by create, and every get produces a
 * fresh view model through newInstance.
 */
package com.galvidor.robotmobileapp.ui.subuser.add;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class SubUsersAddViewModelFactory implements Factory<SubUsersAddViewModel> {
  @Override
  public SubUsersAddViewModel get() {
    // Nothing is cached, so repeated calls return distinct objects.
    return newInstance();
  }

  public static SubUsersAddViewModelFactory create() {
    return SingletonHolder.getInstance();
  }

  public static SubUsersAddViewModel newInstance() {
    return new SubUsersAddViewModel();
  }

  public static final class SingletonHolder {
    public static final SubUsersAddViewModelFactory INSTANCE = new SubUsersAddViewModelFactory();

    public static SubUsersAddViewModelFactory getInstance() {
      return INSTANCE;
    }
  }
}
