package com.galvidor.robotmobileapp.ui.main.my.personInfo;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import u52b3.u5468;

import u77bf.u5434;
import u77bf.u674e;

import u8c2d.u738b;

/**
 * Both nested modules are keyed on UpdateNickNameViewModel.class. The key-set entry and the map
 * binding must name the same class to pair up.
 */
@u6fee.u8d75_2(topLevelClass = UpdateNickNameViewModel.class)
public final class UpdateNickNameViewModelModule {

    @u738b
    @u5468(u59ec.u94b1_2.class)
    public static final class UpdateNickNameKeyProvidesModule {
        @u8c2d.u51af
        @HiltViewModelMap.KeySet
        @u674e
        @u5434(UpdateNickNameViewModel.class)
        public static boolean provideKeyEnabled() {
            return true;
        }
    }

    @u738b
    @u5468(u59ec.u5434.class)
    public abstract static class UpdateNickNameViewModelBindings {
        @u8c2d.u8d75_2
        @HiltViewModelMap
        @u674e
        @u5434(UpdateNickNameViewModel.class)
        public abstract ViewModel bindViewModel(UpdateNickNameViewModel updateNickNameViewModel);
    }
}
