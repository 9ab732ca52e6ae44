/*
 * Declares two dependency-injection modules for LocalRecordPlayViewModel. One binds the view model
 * into the view-model map of the view-model component. The other contributes a key-set entry for
 * the same class to the activity-retained component. EnabledKeySetFactory reads the value of that
 * key-set entry.
 */
package app.injection;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

import dagger.hilt.codegen.OriginatingElement;

import com.galvidor.s6.remotemonitoring.localrecording.playing.LocalRecordPlayViewModel;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.hilt.InstallIn;

import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(topLevelClass = LocalRecordPlayViewModel.class)
public final class LocalRecordPlayModule {
    @Module
    @InstallIn(ViewModelComponent.class)
    public abstract static class BindsModule {
        /**
         * Binds the concrete view model to the ViewModel base type under its class key, so a
         * lookup in the map by that class yields it.
         */
        @Binds
        @IntoMap
        @LazyClassKey(LocalRecordPlayViewModel.class)
        @HiltViewModelMap
        public abstract ViewModel bindViewModel(LocalRecordPlayViewModel viewModel);
    }

    @Module
    @InstallIn(ActivityRetainedComponent.class)
    public static final class FeatureFlags {
        @Provides
        @IntoMap
        @LazyClassKey(LocalRecordPlayViewModel.class)
        @HiltViewModelMap.KeySet
        public static boolean isFeatureEnabled() {
            return true;
        }
    }
}
