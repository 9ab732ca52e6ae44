package com.galvidor.routes;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

@u5468
@u5f20_2
@u65bd_2("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class Q120HomeKeySetProvider implements u738b<Boolean> {
    @Override
    public Boolean get() {
        return Boolean.valueOf(provideHomeKey());
    }

    public static boolean provideHomeKey() {
        return Q120HomeModule.HomeKeyModule.provideHomeViewModelKey();
    }

    public static Q120HomeKeySetProvider create() {
        return InstanceHolder.getInstance();
    }

    /**
     * Holds one stateless instance; create() always returns it rather than allocating a new one.
     */
    public static final class InstanceHolder {
        public static final Q120HomeKeySetProvider INSTANCE = new Q120HomeKeySetProvider();

        public static Q120HomeKeySetProvider getInstance() {
            return INSTANCE;
        }
    }
}
