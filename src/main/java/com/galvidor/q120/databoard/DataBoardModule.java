/*
 * Registers DataBoardViewModel with Hilt in two places. The binding module maps the view model's
 * class key to the injected instance inside the view-model component. The key-set module puts the
 * same class key into the activity-retained component with a true value.
 */
package com.galvidor.q120.databoard;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;

import dagger.multibindings.LazyClassKey;
import dagger.multibindings.IntoMap;

import dagger.Provides;
import dagger.Module;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = DataBoardViewModel.class
)
public final class DataBoardModule {
  @Module
  @InstallIn(
      dagger.hilt.android.components.ViewModelComponent.class
  )
  public abstract static class DataBoardBindingModule {
    @dagger.Binds
    @LazyClassKey(DataBoardViewModel.class)
    @IntoMap
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel bind(DataBoardViewModel viewModel);
  }

  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class DataBoardKeySetModule {
    @Provides
    @IntoMap
    @LazyClassKey(DataBoardViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean isEnabled() {
      // The value is always true, so the entry adds the key and carries no choice of its own.
      return true;
    }
  }
}
