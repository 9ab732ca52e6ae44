package com.galvidor.robotmobileapp.ui.subuser.add;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

@u5468
@u5f20_2
@u65bd_2
public final class SubUsersAddViewModelFactory implements u738b<SubUsersAddViewModel> {
  /**
   * Builds a new ViewModel on every call; only the factory itself is shared.
   */
  @Override
  public SubUsersAddViewModel get() {
    return newInstance();
  }

  /**
   * The factory has no state or inputs, so one shared instance serves every caller.
   */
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
