package com.galvidor.robotmobileapp.ui.main.my.feedback.detail;

import androidx.lifecycle.SavedStateHandle;

import com.galvidor.base.data.UserHttpDataSource;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

@u5468
@u5f20_2
@u65bd_2
public final class FeedbackDetailViewModel_Factory implements u738b<FeedBackDetailViewModel> {
    public final u6613.u5b59<UserHttpDataSource> dataProvider;
    public final u6613.u5b59<SavedStateHandle> handleProvider;

    public FeedbackDetailViewModel_Factory(u6613.u5b59<SavedStateHandle> provider, u6613.u5b59<UserHttpDataSource> provider2) {
        this.handleProvider = provider;
        this.dataProvider = provider2;
    }

    @Override
    public FeedBackDetailViewModel get() {
        // The handle goes first and the data source second, matching the constructor, even though
        // the fields are declared in the other order.
        return newInstance(this.handleProvider.get(), this.dataProvider.get());
    }

    public static FeedbackDetailViewModel_Factory create(u6613.u5b59<SavedStateHandle> provider, u6613.u5b59<UserHttpDataSource> provider2) {
        return new FeedbackDetailViewModel_Factory(provider, provider2);
    }

    public static FeedBackDetailViewModel newInstance(SavedStateHandle savedStateHandle, UserHttpDataSource userHttpDataSource) {
        return new FeedBackDetailViewModel(savedStateHandle, userHttpDataSource);
    }
}
