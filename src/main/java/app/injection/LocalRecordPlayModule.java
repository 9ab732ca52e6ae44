package app.injection;

import androidx.lifecycle.ViewModel;

import binding.Binds;
import binding.Module;
import binding.Provides;

import codegen.OriginatingElement;

import com.galvidor.s6.remotemonitoring.localrecording.playing.LocalRecordPlayViewModel;

import component.KeyModuleComponent;
import component.ViewModelComponent;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import install.InstallIn;

import multibindings.IntoMap;
import multibindings.ViewModelKey;

@OriginatingElement(topLevelClass = LocalRecordPlayViewModel.class)
public final class LocalRecordPlayModule {
    @Module
    @InstallIn(ViewModelComponent.class)
    public abstract static class BindsModule {
        /**
         * Adds the view model to the view model map, keyed by its class.
         */
        @Binds
        @IntoMap
        @ViewModelKey(LocalRecordPlayViewModel.class)
        @HiltViewModelMap
        public abstract ViewModel bindViewModel(LocalRecordPlayViewModel viewModel);
    }

    @Module
    @InstallIn(KeyModuleComponent.class)
    public static final class FeatureFlags {
        /**
         * Marks the same view model class as enabled in the key set. The value is always true, so
         * the entry is always on.
         */
        @Provides
        @IntoMap
        @ViewModelKey(LocalRecordPlayViewModel.class)
        @HiltViewModelMap.KeySet
        public static boolean isFeatureEnabled() {
            return true;
        }
    }
}
