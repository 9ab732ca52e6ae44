package com.galvidor.robotmobileapp.ui.main.my.personInfo;

import androidx.lifecycle.SavedStateHandle;

import u664f.u5468;
import u664f.u738b;

@u5468
@u664f.u5f20_2
@u664f.u65bd_2
public final class UpdateNickNameViewModel_Factory implements u738b<UpdateNickNameViewModel> {
    public final u6613.u5b59<SavedStateHandle> handleProvider;

    public UpdateNickNameViewModel_Factory(u6613.u5b59<SavedStateHandle> provider) {
        this.handleProvider = provider;
    }

    @Override
    public UpdateNickNameViewModel get() {
        return newInstance(this.handleProvider.get());
    }

    public static UpdateNickNameViewModel_Factory create(u6613.u5b59<SavedStateHandle> provider) {
        return new UpdateNickNameViewModel_Factory(provider);
    }

    public static UpdateNickNameViewModel newInstance(SavedStateHandle savedStateHandle) {
        return new UpdateNickNameViewModel(savedStateHandle);
    }
}
