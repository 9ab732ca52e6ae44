/*
 * Dagger factory that builds a new AppointEditViewModelQ120 from a SavedStateHandle and an
 * HttpDataSource. create() stores the two providers. get() resolves them only when an instance is
 * requested, handle first and then repository, and passes both to newInstance(). newInstance() is
 * the plain constructor call, which callers holding both values can use directly.
 */
package com.galvidor.appoint2;

import androidx.lifecycle.SavedStateHandle;

import com.galvidor.base.data.HttpDataSource;

import javax.inject.Provider;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class AppointEditViewModelFactory implements Factory<AppointEditViewModelQ120> {
    public final Provider<SavedStateHandle> handleProvider;
    public final Provider<HttpDataSource> repositoryProvider;

    public AppointEditViewModelFactory(Provider<SavedStateHandle> provider, Provider<HttpDataSource> provider2) {
        this.handleProvider = provider;
        this.repositoryProvider = provider2;
    }

    @Override
    public AppointEditViewModelQ120 get() {
        // Nothing is cached, so each call resolves both providers again and returns a distinct
        // view model.
        return newInstance(this.handleProvider.get(), this.repositoryProvider.get());
    }

    public static AppointEditViewModelFactory create(Provider<SavedStateHandle> provider, Provider<HttpDataSource> provider2) {
        return new AppointEditViewModelFactory(provider, provider2);
    }

    public static AppointEditViewModelQ120 newInstance(SavedStateHandle savedStateHandle, HttpDataSource httpDataSource) {
        return new AppointEditViewModelQ120(savedStateHandle, httpDataSource);
    }
}
