/*
 * Registers MyViewModel with Hilt's view-model support through two modules. BindModule, installed
 * in the view-model component, binds the instance as a ViewModel under MyViewModel's class key.
 * KeySetModule, installed in the activity-retained component, puts the same key with true into the
 * key set, which is how Hilt knows the class is injectable.
 */
package com.galvidor.robotmobileapp.ui.main.my;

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

@OriginatingElement(
    topLevelClass = MyViewModel.class
)
public final class MyViewModelModule {
  @Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindModule {
    @Binds
    @IntoMap
    @LazyClassKey(MyViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(MyViewModel my);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeySetModule {
    @Provides
    @IntoMap
    @LazyClassKey(MyViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provideKeySet() {
      return true;
    }
  }
}
