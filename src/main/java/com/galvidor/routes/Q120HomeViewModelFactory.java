package com.galvidor.routes;

import androidx.lifecycle.SavedStateHandle;

import com.galvidor.base.data.HttpDataSource;

import u6613.u5b59;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

@u5468
@u5f20_2
@u65bd_2
public final class Q120HomeViewModelFactory implements u738b<Q120HomeViewModel> {
    public final u5b59<SavedStateHandle> handleProvider;
    public final u5b59<HttpDataSource> repositoryProvider;

    /**
     * The first provider supplies the state handle and the second the data source; the generic
     * types differ, so swapping them will not compile.
     */
    public Q120HomeViewModelFactory(u5b59<SavedStateHandle> provider, u5b59<HttpDataSource> provider2) {
        this.handleProvider = provider;
        this.repositoryProvider = provider2;
    }

    @Override
    public Q120HomeViewModel get() {
        return newInstance(this.handleProvider.get(), this.repositoryProvider.get());
    }

    public static Q120HomeViewModelFactory create(u5b59<SavedStateHandle> provider, u5b59<HttpDataSource> provider2) {
        return new Q120HomeViewModelFactory(provider, provider2);
    }

    public static Q120HomeViewModel newInstance(SavedStateHandle savedStateHandle, HttpDataSource httpDataSource) {
        return new Q120HomeViewModel(savedStateHandle, httpDataSource);
    }
}
