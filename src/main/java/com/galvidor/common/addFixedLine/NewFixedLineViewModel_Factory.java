package com.galvidor.common.addFixedLine;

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
public final class NewFixedLineViewModel_Factory implements u738b<NewFixedLineViewModel> {
  public final u5b59<SavedStateHandle> handleProvider;

  public final u5b59<HttpDataSource> dataSourceProvider;

  public NewFixedLineViewModel_Factory(u5b59<SavedStateHandle> handleProvider,
      u5b59<HttpDataSource> dataSourceProvider) {
    this.handleProvider = handleProvider;
    this.dataSourceProvider = dataSourceProvider;
  }

  /**
   * Builds the view model directly from a handle and an HttpDataSource, without providers.
   */
  public static NewFixedLineViewModel newInstance(SavedStateHandle handle,
      HttpDataSource dataSource) {
    return new NewFixedLineViewModel(handle, dataSource);
  }

  public static NewFixedLineViewModel_Factory create(u5b59<SavedStateHandle> handleProvider,
      u5b59<HttpDataSource> dataSourceProvider) {
    return new NewFixedLineViewModel_Factory(handleProvider, dataSourceProvider);
  }

  @Override
  public NewFixedLineViewModel get() {
    // The handle provider is read before the data source provider on each call.
    return newInstance(handleProvider.get(), dataSourceProvider.get());
  }
}
