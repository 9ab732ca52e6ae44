/*
 * Creates UpdateNickNameViewModel from a single SavedStateHandle provider. get() resolves the
 * handle at call time and builds the view model through newInstance(), so repeated calls give
 * separate instances. create() wraps a provider in a new factory.
 */
package com.galvidor.robotmobileapp.ui.main.my.personInfo;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.ScopeMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@dagger.internal.DaggerGenerated
@dagger.internal.QualifierMetadata
public final class UpdateNickNameViewModel_Factory implements Factory<UpdateNickNameViewModel> {
    public final javax.inject.Provider<SavedStateHandle> handleProvider;

    public UpdateNickNameViewModel_Factory(javax.inject.Provider<SavedStateHandle> provider) {
        this.handleProvider = provider;
    }

    @Override
    public UpdateNickNameViewModel get() {
        return newInstance(this.handleProvider.get());
    }

    public static UpdateNickNameViewModel_Factory create(javax.inject.Provider<SavedStateHandle> provider) {
        return new UpdateNickNameViewModel_Factory(provider);
    }

    /**
     * Skips the provider and takes a handle that is already resolved.
     */
    public static UpdateNickNameViewModel newInstance(SavedStateHandle savedStateHandle) {
        return new UpdateNickNameViewModel(savedStateHandle);
    }
}
