/*
 * Registers FixedLineDetailViewModel with Hilt in two places. The binding module maps the view
 * model's class key to the injected instance inside the view-model component. The key-set module
 * adds the same class key with a true value in the activity-retained component.
 */
package com.galvidor.q120.fixline;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;

import dagger.multibindings.LazyClassKey;
import dagger.multibindings.IntoMap;

import dagger.Provides;
import dagger.Module;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = FixedLineDetailViewModel.class
)
public final class FixedLineDetailModule {
  @Module
  @InstallIn(
      dagger.hilt.android.components.ViewModelComponent.class
  )
  public abstract static class FixedLineDetailBindingModule {
    @dagger.Binds
    @LazyClassKey(FixedLineDetailViewModel.class)
    @IntoMap
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel bind(FixedLineDetailViewModel viewModel);
  }

  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class FixedLineDetailKeySetModule {
    @Provides
    @IntoMap
    @LazyClassKey(FixedLineDetailViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean isEnabled() {
      // The value is always true, so the entry adds the key and carries no choice of its own.
      return true;
    }
  }
}
