package com.galvidor.routes;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import u52b3.u5468;

import u77bf.u5434;
import u77bf.u674e;

import u8c2d.u51af;
import u8c2d.u738b;

@u6fee.u8d75_2(topLevelClass = Q120HomeViewModel.class)
public final class Q120HomeModule {
    /**
     * Puts Q120HomeViewModel into the Hilt view model key set; the constant true carries no data.
     */
    @u738b
    @u5468(u59ec.u94b1_2.class)
    public static final class HomeKeyModule {
        @u51af
        @u674e
        @HiltViewModelMap.KeySet
        @u5434(Q120HomeViewModel.class)
        public static boolean provideHomeViewModelKey() {
            return true;
        }
    }

    @u738b
    @u5468(u59ec.u5434.class)
    public abstract static class HomeViewModelBinding {
        @u8c2d.u8d75_2
        @u674e
        @HiltViewModelMap
        @u5434(Q120HomeViewModel.class)
        public abstract ViewModel bindHomeViewModel(Q120HomeViewModel q120HomeViewModel);
    }
}
