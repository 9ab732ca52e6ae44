package com.galvidor.robotmobileapp.ui.main.stationedit;

import androidx.lifecycle.SavedStateHandle;

import com.galvidor.base.data.FerryBusDataSource;

import u6613.u5b59;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

@u5468
@u5f20_2
@u65bd_2
public final class StationEditViewModelFactory implements u738b<StationEditViewModel> {
    /**
     * The providers are only stored here. They are not resolved until get runs.
     */
    public final u5b59<SavedStateHandle> savedStateHandleProvider;
    public final u5b59<FerryBusDataSource> repositoryProvider;

    public StationEditViewModelFactory(u5b59<SavedStateHandle> savedStateHandleProvider,
                                       u5b59<FerryBusDataSource> repositoryProvider) {
        this.savedStateHandleProvider = savedStateHandleProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public StationEditViewModel get() {
        // Each call builds a new view model and calls both providers again, so the dependencies
        // are whatever the providers give at that moment.
        return newInstance(savedStateHandleProvider.get(), repositoryProvider.get());
    }

    public static StationEditViewModelFactory create(u5b59<SavedStateHandle> savedStateHandleProvider,
                                                     u5b59<FerryBusDataSource> repositoryProvider) {
        // Creates a new factory on every call. Nothing is cached.
        return new StationEditViewModelFactory(savedStateHandleProvider, repositoryProvider);
    }

    public static StationEditViewModel newInstance(SavedStateHandle savedStateHandle,
                                                   FerryBusDataSource repository) {
        // Neither argument is checked for null here, so both are passed to the constructor as
        // given.
        return new StationEditViewModel(savedStateHandle, repository);
    }
}
