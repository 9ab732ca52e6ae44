/*
 * Registers StationEditViewModel with Hilt's view model map. One module binds the view model into
 * the map in the ViewModel component, and the other adds its class to the key set installed in the
 * activity-retained component.
 */
package com.galvidor.robotmobileapp.ui.main.stationedit;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.hilt.InstallIn;

import dagger.multibindings.LazyClassKey;
import dagger.multibindings.IntoMap;

import dagger.Provides;
import dagger.Module;

@dagger.hilt.codegen.OriginatingElement(
        topLevelClass = StationEditViewModel.class
)
public final class StationEditModule {
    @Module
    @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
    public abstract static class StationEditBindingModule {
        @LazyClassKey(StationEditViewModel.class)
        @IntoMap
        @dagger.Binds
        @HiltViewModelMap
        public abstract ViewModel bindViewModel(StationEditViewModel viewModel);
    }

    @Module
    @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
    public static final class StationEditKeySetModule {
        /**
         * The map value is only true. The entry's presence under the StationEditViewModel class
         * key is what marks this view model as one that Hilt creates.
         */
        @LazyClassKey(StationEditViewModel.class)
        @IntoMap
        @Provides
        @HiltViewModelMap.KeySet
        public static boolean provideStationEditKey() {
            return true;
        }
    }
}
