package com.galvidor.robotmobileapp.ui.main.my.feedback.detail;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import u52b3.u5468;

import u77bf.u5434;
import u77bf.u674e;

import u8c2d.u51af;
import u8c2d.u738b;

/**
 * Both nested modules are keyed on FeedBackDetailViewModel.class. The map binding and the key-set
 * entry must name the same class to pair up.
 */
@u6fee.u8d75_2(topLevelClass = FeedBackDetailViewModel.class)
public final class FeedbackDetailViewModelModule {

    @u738b
    @u5468(u59ec.u5434.class)
    public abstract static class FeedbackDetailViewModelBindings {
        @u8c2d.u8d75_2
        @HiltViewModelMap
        @u674e
        @u5434(FeedBackDetailViewModel.class)
        public abstract ViewModel bindViewModel(FeedBackDetailViewModel feedBackDetailViewModel);
    }

    @u738b
    @u5468(u59ec.u94b1_2.class)
    public static final class FeedbackDetailKeyProvidesModule {
        @HiltViewModelMap.KeySet
        @u674e
        @u5434(FeedBackDetailViewModel.class)
        @u51af
        public static boolean provideKeyEnabled() {
            return true;
        }
    }
}
