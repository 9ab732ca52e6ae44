/*
 * Registers AppointEditViewModelQ120 with Hilt's ViewModel lookup in two halves, both keyed by the
 * same class. The key module, installed in the activity-retained component, adds a true entry to
 * the key set. The binds module, installed in the ViewModel component, maps that class key to the
 * injected instance, exposed as a plain ViewModel.
 */
package com.galvidor.appoint2;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.hilt.InstallIn;

import dagger.multibindings.LazyClassKey;
import dagger.multibindings.IntoMap;

import dagger.Provides;
import dagger.Module;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = AppointEditViewModelQ120.class)
public final class AppointEditViewModelModule {
    @Module
    @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
    public static final class AppointEditKeyModule {
        @Provides
        @IntoMap
        @HiltViewModelMap.KeySet
        @LazyClassKey(AppointEditViewModelQ120.class)
        public static boolean provideAppointEditViewModelKey() {
            // AppointEditKeySetProvider calls this method directly.
            return true;
        }
    }

    @Module
    @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
    public abstract static class AppointEditBindsModule {
        @dagger.Binds
        @IntoMap
        @HiltViewModelMap
        @LazyClassKey(AppointEditViewModelQ120.class)
        public abstract ViewModel bindAppointEditViewModel(AppointEditViewModelQ120 appointEditViewModelQ120);
    }
}
