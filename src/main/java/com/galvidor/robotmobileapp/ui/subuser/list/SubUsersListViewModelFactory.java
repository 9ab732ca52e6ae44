/*
 * Creates SubUsersListViewModel, whose constructor takes no arguments. get() calls newInstance,
 * which builds a new view model each time. create() returns the one factory held by
 * InstanceHolder; sharing works because the factory holds no providers.
 */
package com.galvidor.robotmobileapp.ui.subuser.list;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class SubUsersListViewModelFactory implements Factory<SubUsersListViewModel> {
  @Override
  public SubUsersListViewModel get() {
    return newInstance();
  }

  public static SubUsersListViewModelFactory create() {
    return InstanceHolder.getInstance();
  }

  /**
   * The factory does no caching, so every call returns a distinct object.
   */
  public static SubUsersListViewModel newInstance() {
    return new SubUsersListViewModel();
  }

  public static final class InstanceHolder {
    public static final SubUsersListViewModelFactory INSTANCE = new SubUsersListViewModelFactory();

    public static SubUsersListViewModelFactory getInstance() {
      return INSTANCE;
    }
  }
}
