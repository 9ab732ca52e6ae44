/*
 * Builds X221TaskPublishModel from a SavedStateHandle and a ServiceHttpDataSource: create wraps
 * the two providers, and get reads a value from each provider on every call and passes both to
 * newInstance, which calls the constructor directly.
 */
package com.galvidor.task.publish.taskpublish;

import androidx.lifecycle.SavedStateHandle;

import com.galvidor.base.data.ServiceHttpDataSource;

import javax.inject.Provider;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class X221TaskPublishModel_Factory implements Factory<X221TaskPublishModel> {
  public final Provider<SavedStateHandle> handleProvider;

  public final Provider<ServiceHttpDataSource> dataSourceProvider;

  public X221TaskPublishModel_Factory(Provider<SavedStateHandle> handleProvider,
      Provider<ServiceHttpDataSource> dataSourceProvider) {
    this.handleProvider = handleProvider;
    this.dataSourceProvider = dataSourceProvider;
  }

  /**
   * Static so callers that already hold both dependencies can build the model without going
   * through providers.
   */
  public static X221TaskPublishModel newInstance(SavedStateHandle handle,
      ServiceHttpDataSource dataSource) {
    return new X221TaskPublishModel(handle, dataSource);
  }

  public static X221TaskPublishModel_Factory create(Provider<SavedStateHandle> handleProvider,
      Provider<ServiceHttpDataSource> dataSourceProvider) {
    return new X221TaskPublishModel_Factory(handleProvider, dataSourceProvider);
  }

  @Override
  public X221TaskPublishModel get() {
    // Arguments go in constructor order, handle first and data source second, and each call
    // constructs a new model.
    return newInstance(handleProvider.get(), dataSourceProvider.get());
  }
}
