/*
 * Supplies Hilt's ViewModel key-set entry for AppointEditViewModelQ120 by delegating to the key
 * module's provider method. A single stateless instance is held in a nested holder class, so
 * create() always returns that same object.
 */
package com.galvidor.appoint2;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class AppointEditKeySetProvider implements Factory<Boolean> {
    @Override
    public Boolean get() {
        // Boxes the primitive flag, because the Factory contract returns a Boolean object.
        return Boolean.valueOf(provideAppointEditKey());
    }

    public static boolean provideAppointEditKey() {
        return AppointEditViewModelModule.AppointEditKeyModule.provideAppointEditViewModelKey();
    }

    public static AppointEditKeySetProvider create() {
        return InstanceHolder.getInstance();
    }

    public static final class InstanceHolder {
        public static final AppointEditKeySetProvider INSTANCE = new AppointEditKeySetProvider();

        public static AppointEditKeySetProvider getInstance() {
            return INSTANCE;
        }
    }
}
