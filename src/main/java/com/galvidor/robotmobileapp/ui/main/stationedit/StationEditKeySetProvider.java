/*
 * Dagger factory that yields the StationEdit key-set flag by calling
 * StationEditKeySetModule.provideStationEditKey, which always returns true. A single stateless
 * provider lives in InstanceHolder, so create returns the same object every time and get boxes the
 * result.
 */
package com.galvidor.robotmobileapp.ui.main.stationedit;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class StationEditKeySetProvider implements Factory<Boolean> {
    public static StationEditKeySetProvider create() {
        return StationEditKeySetProvider.InstanceHolder.create();
    }

    public static boolean provideKeySet() {
        return StationEditModule.StationEditKeySetModule.provideStationEditKey();
    }

    @Override
    public Boolean get() {
        return provideKeySet();
    }

    /**
     * The nested holder defers building the provider until create first touches it, relying on JVM
     * class initialization to produce one shared instance.
     */
    public static final class InstanceHolder {
        public static final StationEditKeySetProvider instance = new StationEditKeySetProvider();

        public static StationEditKeySetProvider create() {
            return StationEditKeySetProvider.InstanceHolder.instance;
        }
    }
}
