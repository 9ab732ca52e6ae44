/*
 * Supplies the constant true that places UpdateNickNameViewModel in Hilt's view-model key set,
 * reading it from the nested key-provides module. Every create() call returns one holder-managed
 * instance, and get() boxes the result of isEnabled().
 */
package com.galvidor.robotmobileapp.ui.main.my.personInfo;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class UpdateNickNameKeySetProvider implements Factory<Boolean> {

    /**
     * INSTANCE is created on the first use of this holder class, not when the outer class loads.
     */
    public static final class InstanceHolder {

        public static final UpdateNickNameKeySetProvider INSTANCE = new UpdateNickNameKeySetProvider();

        public static UpdateNickNameKeySetProvider getInstance() {
            return INSTANCE;
        }
    }

    public static boolean isEnabled() {
        return UpdateNickNameViewModelModule.UpdateNickNameKeyProvidesModule.provideKeyEnabled();
    }

    public static UpdateNickNameKeySetProvider create() {
        return InstanceHolder.getInstance();
    }

    @Override
    public Boolean get() {
        return isEnabled();
    }
}
