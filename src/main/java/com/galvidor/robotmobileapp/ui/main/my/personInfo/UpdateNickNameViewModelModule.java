/*
 * Registers UpdateNickNameViewModel with Hilt through two nested modules. One puts the class key
 * with the value true into the key set in the activity-retained component, and
 * UpdateNickNameKeySetProvider reads it through provideKeyEnabled(). The other binds the view
 * model into the Hilt view-model map, keyed by its class, in the view-model component.
 */
package com.galvidor.robotmobileapp.ui.main.my.personInfo;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.hilt.InstallIn;

import dagger.multibindings.LazyClassKey;
import dagger.multibindings.IntoMap;

import dagger.Module;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = UpdateNickNameViewModel.class)
public final class UpdateNickNameViewModelModule {

    @Module
    @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
    public static final class UpdateNickNameKeyProvidesModule {
        @dagger.Provides
        @HiltViewModelMap.KeySet
        @IntoMap
        @LazyClassKey(UpdateNickNameViewModel.class)
        public static boolean provideKeyEnabled() {
            return true;
        }
    }

    @Module
    @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
    public abstract static class UpdateNickNameViewModelBindings {
        @dagger.Binds
        @HiltViewModelMap
        @IntoMap
        @LazyClassKey(UpdateNickNameViewModel.class)
        public abstract ViewModel bindViewModel(UpdateNickNameViewModel updateNickNameViewModel);
    }
}
