/*
 * Dagger factory that builds StationEditViewModel from a SavedStateHandle and a
 * FerryBusDataSource. Both arrive as providers, and get pulls a value from each on every call and
 * passes them to newInstance, which calls the constructor directly. create is the static entry
 * used to wire the factory.
 */
package com.galvidor.robotmobileapp.ui.main.stationedit;

import androidx.lifecycle.SavedStateHandle;

import com.galvidor.base.data.FerryBusDataSource;

import javax.inject.Provider;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class StationEditViewModelFactory implements Factory<StationEditViewModel> {
    /**
     * Providers are not resolved at construction, so the scope the graph gives each dependency
     * decides whether repeated get calls share the same objects.
     */
    public final Provider<SavedStateHandle> savedStateHandleProvider;
    public final Provider<FerryBusDataSource> repositoryProvider;

    public StationEditViewModelFactory(Provider<SavedStateHandle> savedStateHandleProvider,
                                       Provider<FerryBusDataSource> repositoryProvider) {
        this.savedStateHandleProvider = savedStateHandleProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public StationEditViewModel get() {
        // Argument order must match the view model constructor: the handle goes first and the
        // repository second.
        return newInstance(savedStateHandleProvider.get(), repositoryProvider.get());
    }

    public static StationEditViewModelFactory create(Provider<SavedStateHandle> savedStateHandleProvider,
                                                     Provider<FerryBusDataSource> repositoryProvider) {
        return new StationEditViewModelFactory(savedStateHandleProvider, repositoryProvider);
    }

    public static StationEditViewModel newInstance(SavedStateHandle savedStateHandle,
                                                   FerryBusDataSource repository) {
        return new StationEditViewModel(savedStateHandle, repository);
    }
}
