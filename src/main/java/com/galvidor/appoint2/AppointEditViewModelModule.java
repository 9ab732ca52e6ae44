package com.galvidor.appoint2;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import u52b3.u5468;

import u77bf.u5434;
import u77bf.u674e;

import u8c2d.u51af;
import u8c2d.u738b;

@u6fee.u8d75_2(topLevelClass = AppointEditViewModelQ120.class)
public final class AppointEditViewModelModule {
    /**
     * Puts AppointEditViewModelQ120 into the Hilt view model key set; the constant true returned
     * here carries no data.
     */
    @u738b
    @u5468(u59ec.u94b1_2.class)
    public static final class AppointEditKeyModule {
        @u51af
        @u674e
        @HiltViewModelMap.KeySet
        @u5434(AppointEditViewModelQ120.class)
        public static boolean provideAppointEditViewModelKey() {
            return true;
        }
    }

    /**
     * Binds AppointEditViewModelQ120 into the Hilt view model map under its own class key; the
     * method has no body.
     */
    @u738b
    @u5468(u59ec.u5434.class)
    public abstract static class AppointEditBindsModule {
        @u8c2d.u8d75_2
        @u674e
        @HiltViewModelMap
        @u5434(AppointEditViewModelQ120.class)
        public abstract ViewModel bindAppointEditViewModel(AppointEditViewModelQ120 appointEditViewModelQ120);
    }
}
