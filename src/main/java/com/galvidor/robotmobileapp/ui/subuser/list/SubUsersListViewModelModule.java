/*
 * Registers SubUsersListViewModel with Hilt in two halves tied by one class key. BindsModule,
 * installed in ViewModelComponent, puts the view model into the HiltViewModelMap. KeyModule,
 * installed in ActivityRetainedComponent, adds the same class to the key set with value true.
 */
package com.galvidor.robotmobileapp.ui.subuser.list;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;

import dagger.multibindings.LazyClassKey;

/** Hilt modules that register SubUsersListViewModel as a Hilt view model. */
@OriginatingElement(
    topLevelClass = SubUsersListViewModel.class
)
public final class SubUsersListViewModelModule {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Binds the concrete view model as ViewModel without a method body, keyed through LazyClassKey
     * by SubUsersListViewModel.
     */
    @HiltViewModelMap
    @Binds
    @IntoMap
    @LazyClassKey(SubUsersListViewModel.class)
    public abstract ViewModel bindViewModel(SubUsersListViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @HiltViewModelMap.KeySet
    @Provides
    @IntoMap
    @LazyClassKey(SubUsersListViewModel.class)
    public static boolean provide() {
      // A constant marker; the map key is what records the registration.
      return true;
    }
  }
}
