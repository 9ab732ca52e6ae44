package com.galvidor.robotmobileapp.ui.main.stationedit;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

@u5468
@u5f20_2
@u65bd_2("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class StationEditKeySetProvider implements u738b<Boolean> {
    /**
     * Always returns the single shared instance, which is created when InstanceHolder is first
     * loaded.
     */
    public static StationEditKeySetProvider create() {
        return StationEditKeySetProvider.InstanceHolder.create();
    }

    public static boolean provideKeySet() {
        return StationEditModule.StationEditKeySetModule.provideStationEditKey();
    }

    @Override
    public Boolean get() {
        // Always true, taken straight from the module method.
        return provideKeySet();
    }

    public static final class InstanceHolder {
        public static final StationEditKeySetProvider instance = new StationEditKeySetProvider();

        public static StationEditKeySetProvider create() {
            return StationEditKeySetProvider.InstanceHolder.instance;
        }
    }
}
