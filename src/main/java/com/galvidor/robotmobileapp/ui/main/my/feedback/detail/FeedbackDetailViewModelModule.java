/*
 * Registers FeedBackDetailViewModel with Hilt through two nested modules. One binds the view model
 * into the Hilt view-model map, keyed by its class, in the view-model component. The other puts
 * the same class key with the value true into the key set in the activity-retained component, and
 * FeedbackDetailKeySetProvider reads it through provideKeyEnabled().
 */
package com.galvidor.robotmobileapp.ui.main.my.feedback.detail;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.hilt.InstallIn;

import dagger.multibindings.LazyClassKey;
import dagger.multibindings.IntoMap;

import dagger.Provides;
import dagger.Module;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = FeedBackDetailViewModel.class)
public final class FeedbackDetailViewModelModule {

    @Module
    @InstallIn(dagger.hilt.android.components.ViewModelComponent.class)
    public abstract static class FeedbackDetailViewModelBindings {
        @dagger.Binds
        @HiltViewModelMap
        @IntoMap
        @LazyClassKey(FeedBackDetailViewModel.class)
        public abstract ViewModel bindViewModel(FeedBackDetailViewModel feedBackDetailViewModel);
    }

    @Module
    @InstallIn(dagger.hilt.android.components.ActivityRetainedComponent.class)
    public static final class FeedbackDetailKeyProvidesModule {
        @HiltViewModelMap.KeySet
        @IntoMap
        @LazyClassKey(FeedBackDetailViewModel.class)
        @Provides
        public static boolean provideKeyEnabled() {
            return true;
        }
    }
}
