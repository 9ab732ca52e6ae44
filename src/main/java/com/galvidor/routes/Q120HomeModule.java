/*
 * Registers Q120HomeViewModel with Hilt's ViewModel lookup through two modules sharing one class
 * key. HomeKeyModule, installed in the activity-retained component, adds a true entry to the key
 * set. HomeViewModelBinding, installed in the ViewModel component, maps the same key to the
 * injected Q120HomeViewModel as a ViewModel.
 */
package com.galvidor.routes;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.hilt.InstallIn;

import dagger.multibindings.LazyClassKey;
import dagger.multibindings.IntoMap;

import dagger.Provides;
import dagger.Module;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = Q120HomeViewModel.class)
public final class Q120HomeModule {
    @Module
    @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
    public static final class HomeKeyModule {
        @Provides
        @IntoMap
        @HiltViewModelMap.KeySet
        @LazyClassKey(Q120HomeViewModel.class)
        public static boolean provideHomeViewModelKey() {
            // Q120HomeKeySetProvider reads this value directly when asked for the key-set entry.
            return true;
        }
    }

    @Module
    @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
    public abstract static class HomeViewModelBinding {
        @dagger.Binds
        @IntoMap
        @HiltViewModelMap
        @LazyClassKey(Q120HomeViewModel.class)
        public abstract ViewModel bindHomeViewModel(Q120HomeViewModel q120HomeViewModel);
    }
}
