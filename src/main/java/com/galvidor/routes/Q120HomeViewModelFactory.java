/*
 * Dagger factory that creates a Q120HomeViewModel from a SavedStateHandle and an HttpDataSource.
 * create() stores the two providers, and get() resolves them in handle-then-repository order on
 * each request. It then hands them to newInstance(), the plain constructor call that other code
 * can also use directly.
 */
package com.galvidor.routes;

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
public final class Q120HomeViewModelFactory implements Factory<Q120HomeViewModel> {
    public final Provider<SavedStateHandle> handleProvider;
    public final Provider<HttpDataSource> repositoryProvider;

    public Q120HomeViewModelFactory(Provider<SavedStateHandle> provider, Provider<HttpDataSource> provider2) {
        this.handleProvider = provider;
        this.repositoryProvider = provider2;
    }

    @Override
    public Q120HomeViewModel get() {
        // Each call resolves both providers again and builds a fresh view model, so separate calls
        // never share an instance.
        return newInstance(this.handleProvider.get(), this.repositoryProvider.get());
    }

    public static Q120HomeViewModelFactory create(Provider<SavedStateHandle> provider, Provider<HttpDataSource> provider2) {
        return new Q120HomeViewModelFactory(provider, provider2);
    }

    public static Q120HomeViewModel newInstance(SavedStateHandle savedStateHandle, HttpDataSource httpDataSource) {
        return new Q120HomeViewModel(savedStateHandle, httpDataSource);
    }
}
