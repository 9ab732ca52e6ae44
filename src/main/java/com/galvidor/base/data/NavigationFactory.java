package com.galvidor.base.data;

import com.galvidor.utils.PrefsUtils;

import u6613.u5b59;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

@u5468
@u5f20_2
@u65bd_2
public final class NavigationFactory implements u738b<PrefsRepository> {
  public final u5b59<PrefsUtils> prefsUtilsProvider;

  public NavigationFactory(u5b59<PrefsUtils> prefsUtilsProvider) {
    this.prefsUtilsProvider = prefsUtilsProvider;
  }

  @Override
  public PrefsRepository get() {
    return newInstance(prefsUtilsProvider.get());
  }

  public static NavigationFactory create(u5b59<PrefsUtils> prefsUtilsProvider) {
    return new NavigationFactory(prefsUtilsProvider);
  }

  public static PrefsRepository newInstance(PrefsUtils prefsUtils) {
    return new PrefsRepository(prefsUtils);
  }
}
