/*
 * Registers FixedLineMapViewModel with Hilt in two places. The binding module maps the view
 * model's class key to the injected instance inside the view-model component. The key-set module
 * adds the same class key with a true value in the activity-retained component.
 */
package com.galvidor.q120.fixline.fromMap;

import androidx.lifecycle.ViewModel;

import dagger.hilt.InstallIn;

import dagger.multibindings.LazyClassKey;
import dagger.multibindings.IntoMap;

import dagger.Provides;
import dagger.Module;

@dagger.hilt.codegen.OriginatingElement(
    topLevelClass = FixedLineMapViewModel.class
)
public final class FixedLineMapModule {
  @Module
  @InstallIn(
      dagger.hilt.android.components.ViewModelComponent.class
  )
  public abstract static class FixedLineMapBindingModule {
    @dagger.Binds
    @LazyClassKey(FixedLineMapViewModel.class)
    @IntoMap
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    public abstract ViewModel bind(FixedLineMapViewModel viewModel);
  }

  @Module
  @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
  public static final class FixedLineMapKeySetModule {
    @Provides
    @IntoMap
    @LazyClassKey(FixedLineMapViewModel.class)
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    public static boolean isEnabled() {
      // The value is always true, so the entry adds the key and carries no choice of its own.
      return true;
    }
  }
}
