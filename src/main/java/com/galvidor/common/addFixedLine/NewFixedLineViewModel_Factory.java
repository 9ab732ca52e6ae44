/*
 * Builds NewFixedLineViewModel from a SavedStateHandle and an HttpDataSource: create wraps the two
 * providers, and get reads a value from each provider on every call and passes both to
 * newInstance, which calls the constructor directly.
 */
package com.galvidor.common.addFixedLine;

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
public final class NewFixedLineViewModel_Factory implements Factory<NewFixedLineViewModel> {
  public final Provider<SavedStateHandle> handleProvider;

  public final Provider<HttpDataSource> dataSourceProvider;

  public NewFixedLineViewModel_Factory(Provider<SavedStateHandle> handleProvider,
      Provider<HttpDataSource> dataSourceProvider) {
    this.handleProvider = handleProvider;
    this.dataSourceProvider = dataSourceProvider;
  }

  /**
   * Static so callers that already hold both dependencies can build the view model without going
   * through providers.
   */
  public static NewFixedLineViewModel newInstance(SavedStateHandle handle,
      HttpDataSource dataSource) {
    return new NewFixedLineViewModel(handle, dataSource);
  }

  public static NewFixedLineViewModel_Factory create(Provider<SavedStateHandle> handleProvider,
      Provider<HttpDataSource> dataSourceProvider) {
    return new NewFixedLineViewModel_Factory(handleProvider, dataSourceProvider);
  }

  /**
   * Arguments go in constructor order, handle first and data source second, and each call
   * constructs a new view model.
   */
  @Override
  public NewFixedLineViewModel get() {
    return newInstance(handleProvider.get(), dataSourceProvider.get());
  }
}
