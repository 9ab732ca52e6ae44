package com.galvidor.task.publish.taskpublish;

import androidx.lifecycle.SavedStateHandle;

import com.galvidor.base.data.ServiceHttpDataSource;

import u6613.u5b59;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

@u5468
@u5f20_2
@u65bd_2
public final class X221TaskPublishModel_Factory implements u738b<X221TaskPublishModel> {
  public final u5b59<SavedStateHandle> handleProvider;

  public final u5b59<ServiceHttpDataSource> dataSourceProvider;

  public X221TaskPublishModel_Factory(u5b59<SavedStateHandle> handleProvider,
      u5b59<ServiceHttpDataSource> dataSourceProvider) {
    this.handleProvider = handleProvider;
    this.dataSourceProvider = dataSourceProvider;
  }

  /**
   * Direct construction path that needs no providers. The handle comes first, then the data
   * source.
   */
  public static X221TaskPublishModel newInstance(SavedStateHandle handle,
      ServiceHttpDataSource dataSource) {
    return new X221TaskPublishModel(handle, dataSource);
  }

  public static X221TaskPublishModel_Factory create(u5b59<SavedStateHandle> handleProvider,
      u5b59<ServiceHttpDataSource> dataSourceProvider) {
    return new X221TaskPublishModel_Factory(handleProvider, dataSourceProvider);
  }

  @Override
  public X221TaskPublishModel get() {
    // Both providers are read on each call in this order, so each model gets whatever they return
    // at that moment.
    return newInstance(handleProvider.get(), dataSourceProvider.get());
  }
}
