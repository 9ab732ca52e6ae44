package com.galvidor.appoint2;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

@u5468
@u5f20_2
@u65bd_2("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class AppointEditKeySetProvider implements u738b<Boolean> {
    @Override
    public Boolean get() {
        return Boolean.valueOf(provideAppointEditKey());
    }

    public static boolean provideAppointEditKey() {
        return AppointEditViewModelModule.AppointEditKeyModule.provideAppointEditViewModelKey();
    }

    public static AppointEditKeySetProvider create() {
        return InstanceHolder.getInstance();
    }

    /**
     * Holds one stateless instance; create() always returns it rather than allocating a new one.
     */
    public static final class InstanceHolder {
        public static final AppointEditKeySetProvider INSTANCE = new AppointEditKeySetProvider();

        public static AppointEditKeySetProvider getInstance() {
            return INSTANCE;
        }
    }
}
