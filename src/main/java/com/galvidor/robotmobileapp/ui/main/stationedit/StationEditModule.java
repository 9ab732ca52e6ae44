package com.galvidor.robotmobileapp.ui.main.stationedit;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import u52b3.u5468;

import u77bf.u5434;
import u77bf.u674e;

import u8c2d.u51af;
import u8c2d.u738b;

/**
 * Hilt wiring that makes StationEditViewModel reachable through HiltViewModelMap.
 */
@u6fee.u8d75_2(
        topLevelClass = StationEditViewModel.class
)
public final class StationEditModule {
    @u738b
    @u5468(u59ec.u5434.class)
    public abstract static class StationEditBindingModule {
        /**
         * Binds StationEditViewModel into the view model map, keyed by its class.
         */
        @u5434(StationEditViewModel.class)
        @u674e
        @u8c2d.u8d75_2
        @HiltViewModelMap
        public abstract ViewModel bindViewModel(StationEditViewModel viewModel);
    }

    @u738b
    @u5468(u59ec.u94b1_2.class)
    public static final class StationEditKeySetModule {
        /**
         * The key set entry that registers the StationEditViewModel class key. Its value is always
         * true.
         */
        @u5434(StationEditViewModel.class)
        @u674e
        @u51af
        @HiltViewModelMap.KeySet
        public static boolean provideStationEditKey() {
            return true;
        }
    }
}
