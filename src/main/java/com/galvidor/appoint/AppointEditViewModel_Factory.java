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
public final class AppointEditViewModel_Factory implements u738b<X221AppointEditViewModel> {
  public final u5b59<SavedStateHandle> savedStateHandleProvider;

  public final u5b59<ServiceHttpDataSource> repositoryProvider;

  public AppointEditViewModel_Factory(u5b59<SavedStateHandle> savedStateHandleProvider,
      u5b59<ServiceHttpDataSource> repositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Resolves both providers on every call, so each view model gets whatever instances they supply
   * at that moment.
   */
  @Override
  public X221AppointEditViewModel get() {
    return newInstance(savedStateHandleProvider.get(), repositoryProvider.get());
  }

  /**
   * Keeps the providers unresolved until get() runs.
   */
  public static AppointEditViewModel_Factory create(
      u5b59<SavedStateHandle> savedStateHandleProvider,
      u5b59<ServiceHttpDataSource> repositoryProvider) {
    return new AppointEditViewModel_Factory(savedStateHandleProvider, repositoryProvider);
  }

  /**
   * Arguments follow constructor order, saved state first and then repository; this can be called
   * without a factory.
   */
  public static X221AppointEditViewModel newInstance(SavedStateHandle savedStateHandle,
      ServiceHttpDataSource repository) {
    return new X221AppointEditViewModel(savedStateHandle, repository);
  }
}
