/*
 * Builds FeedBackDetailViewModel from a SavedStateHandle provider and a UserHttpDataSource
 * provider. get() asks each provider for a value at call time, handle first and then data source,
 * and passes both to newInstance(), so each get() produces a new view model. create() is the
 * static way to wrap the two providers in a factory.
 */
package com.galvidor.robotmobileapp.ui.main.my.feedback.detail;

import androidx.lifecycle.SavedStateHandle;

import com.galvidor.base.data.UserHttpDataSource;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class FeedbackDetailViewModel_Factory implements Factory<FeedBackDetailViewModel> {
    public final javax.inject.Provider<UserHttpDataSource> dataProvider;
    public final javax.inject.Provider<SavedStateHandle> handleProvider;

    /**
     * Only stores the providers and calls neither of them, so nothing is resolved until get()
     * runs.
     */
    public FeedbackDetailViewModel_Factory(javax.inject.Provider<SavedStateHandle> provider, javax.inject.Provider<UserHttpDataSource> provider2) {
        this.handleProvider = provider;
        this.dataProvider = provider2;
    }

    @Override
    public FeedBackDetailViewModel get() {
        // The argument order here must match newInstance(), which takes the handle before the data
        // source.
        return newInstance(this.handleProvider.get(), this.dataProvider.get());
    }

    public static FeedbackDetailViewModel_Factory create(javax.inject.Provider<SavedStateHandle> provider, javax.inject.Provider<UserHttpDataSource> provider2) {
        return new FeedbackDetailViewModel_Factory(provider, provider2);
    }

    /**
     * Takes values that are already resolved, so a caller can build the view model without any
     * providers.
     */
    public static FeedBackDetailViewModel newInstance(SavedStateHandle savedStateHandle, UserHttpDataSource userHttpDataSource) {
        return new FeedBackDetailViewModel(savedStateHandle, userHttpDataSource);
    }
}
