package com.galvidor.appoint;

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
public final class AppointListViewModel_Factory implements u738b<X221AppointListViewModel> {
  public final u5b59<SavedStateHandle> savedStateHandleProvider;

  public final u5b59<ServiceHttpDataSource> repositoryProvider;

  public AppointListViewModel_Factory(u5b59<SavedStateHandle> savedStateHandleProvider,
      u5b59<ServiceHttpDataSource> repositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Resolves both providers on every call, so each view model gets whatever instances they supply
   * at that moment.
   */
  @Override
  public X221AppointListViewModel get() {
    return newInstance(savedStateHandleProvider.get(), repositoryProvider.get());
  }

  /**
   * Keeps the providers unresolved until get() runs.
   */
  public static AppointListViewModel_Factory create(
      u5b59<SavedStateHandle> savedStateHandleProvider,
      u5b59<ServiceHttpDataSource> repositoryProvider) {
    return new AppointListViewModel_Factory(savedStateHandleProvider, repositoryProvider);
  }

  /**
   * Arguments follow constructor order, saved state first and then repository; this can be called
   * without a factory.
   */
  public static X221AppointListViewModel newInstance(SavedStateHandle savedStateHandle,
      ServiceHttpDataSource repository) {
    return new X221AppointListViewModel(savedStateHandle, repository);
  }
}
