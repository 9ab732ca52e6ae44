package com.galvidor.robotmobileapp.ui.main.my.personInfo;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

@u5468
@u5f20_2
@u65bd_2("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class UpdateNickNameKeySetProvider implements u738b<Boolean> {

    /**
     * This holder defers building the single instance until create() first touches it, and the JVM
     * runs that initialisation once.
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

    /**
     * Always true, since provideKeyEnabled returns a constant.
     */
    @Override
    public Boolean get() {
        return isEnabled();
    }
}
