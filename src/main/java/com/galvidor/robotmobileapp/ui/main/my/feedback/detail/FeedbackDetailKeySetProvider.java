/*
 * Supplies the constant true that places FeedBackDetailViewModel in Hilt's view-model key set,
 * reading it from the nested key-provides module. Every create() call returns one holder-managed
 * instance, and get() gives the same answer as the static isEnabled().
 */
package com.galvidor.robotmobileapp.ui.main.my.feedback.detail;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class FeedbackDetailKeySetProvider implements Factory<Boolean> {

    /**
     * INSTANCE is built only when this holder class is first initialized, on the first create() or
     * getInstance() call.
     */
    public static final class InstanceHolder {

        public static final FeedbackDetailKeySetProvider INSTANCE = new FeedbackDetailKeySetProvider();

        public static FeedbackDetailKeySetProvider getInstance() {
            return INSTANCE;
        }
    }

    public static boolean isEnabled() {
        return FeedbackDetailViewModelModule.FeedbackDetailKeyProvidesModule.provideKeyEnabled();
    }

    public static FeedbackDetailKeySetProvider create() {
        return InstanceHolder.getInstance();
    }

    @Override
    public Boolean get() {
        return isEnabled();
    }
}
