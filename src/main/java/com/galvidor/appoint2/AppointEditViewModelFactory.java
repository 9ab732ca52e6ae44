package com.galvidor.appoint2;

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
public final class AppointEditViewModelFactory implements u738b<AppointEditViewModelQ120> {
    public final u5b59<SavedStateHandle> handleProvider;
    public final u5b59<HttpDataSource> repositoryProvider;

    /**
     * The first provider supplies the state handle and the second the data source; the generic
     * types differ, so swapping them will not compile.
     */
    public AppointEditViewModelFactory(u5b59<SavedStateHandle> provider, u5b59<HttpDataSource> provider2) {
        this.handleProvider = provider;
        this.repositoryProvider = provider2;
    }

    @Override
    public AppointEditViewModelQ120 get() {
        return newInstance(this.handleProvider.get(), this.repositoryProvider.get());
    }

    public static AppointEditViewModelFactory create(u5b59<SavedStateHandle> provider, u5b59<HttpDataSource> provider2) {
        return new AppointEditViewModelFactory(provider, provider2);
    }

    public static AppointEditViewModelQ120 newInstance(SavedStateHandle savedStateHandle, HttpDataSource httpDataSource) {
        return new AppointEditViewModelQ120(savedStateHandle, httpDataSource);
    }
}
