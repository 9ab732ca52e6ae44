/*
 * Dagger factory that builds a PrefsRepository from a PrefsUtils. Each get() asks the stored
 * provider for a PrefsUtils and passes it to newInstance(), so one repository is built per call.
 * Because it carries a dependency, create() makes a new factory every time instead of returning a
 * shared one.
 */
package com.galvidor.base.data;

import com.galvidor.utils.PrefsUtils;

import javax.inject.Provider;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class NavigationFactory implements Factory<PrefsRepository> {
  public final Provider<PrefsUtils> prefsUtilsProvider;

  public NavigationFactory(Provider<PrefsUtils> prefsUtilsProvider) {
    this.prefsUtilsProvider = prefsUtilsProvider;
  }

  @Override
  public PrefsRepository get() {
    // The provider decides whether the PrefsUtils is shared or new; this factory only forwards it.
    return newInstance(prefsUtilsProvider.get());
  }

  public static NavigationFactory create(Provider<PrefsUtils> prefsUtilsProvider) {
    return new NavigationFactory(prefsUtilsProvider);
  }

  public static PrefsRepository newInstance(PrefsUtils prefsUtils) {
    return new PrefsRepository(prefsUtils);
  }
}
