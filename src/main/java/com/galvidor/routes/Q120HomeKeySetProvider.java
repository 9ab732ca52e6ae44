/*
 * Supplies Hilt's ViewModel key-set entry for Q120HomeViewModel by calling the key module's
 * provider method. create() always returns one shared, stateless instance held in a nested holder
 * class.
 */
package com.galvidor.routes;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class Q120HomeKeySetProvider implements Factory<Boolean> {
    @Override
    public Boolean get() {
        // Wraps the primitive result as a Boolean, because the Factory interface returns an
        // object.
        return Boolean.valueOf(provideHomeKey());
    }

    public static boolean provideHomeKey() {
        return Q120HomeModule.HomeKeyModule.provideHomeViewModelKey();
    }

    public static Q120HomeKeySetProvider create() {
        return InstanceHolder.getInstance();
    }

    public static final class InstanceHolder {
        public static final Q120HomeKeySetProvider INSTANCE = new Q120HomeKeySetProvider();

        public static Q120HomeKeySetProvider getInstance() {
            return INSTANCE;
        }
    }
}
