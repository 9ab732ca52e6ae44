package com.galvidor.c103.location;

import androidx.lifecycle.SavedStateHandle;

import com.galvidor.base.data.ServiceHttpDataSource;
import com.galvidor.base.data.HttpDataSource;

import u6613.u5b59;

import u664f.u5468;
import u664f.u5f20_2;
import u664f.u65bd_2;
import u664f.u738b;

@u5468
@u5f20_2
@u65bd_2
public final class LocationViewModel_Factory implements u738b<C103LocationViewModel> {
  public final u5b59<SavedStateHandle> savedStateHandleProvider;

  public final u5b59<HttpDataSource> userInfoProvider;

  public final u5b59<ServiceHttpDataSource> repositoryProvider;

  public LocationViewModel_Factory(u5b59<SavedStateHandle> savedStateHandleProvider,
      u5b59<HttpDataSource> userInfoProvider,
      u5b59<ServiceHttpDataSource> repositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.userInfoProvider = userInfoProvider;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Resolves all three providers on every call, so each view model gets whatever instances they
   * supply at that moment.
   */
  @Override
  public C103LocationViewModel get() {
    return newInstance(savedStateHandleProvider.get(), userInfoProvider.get(), repositoryProvider.get());
  }

  /**
   * Keeps the providers unresolved until get() runs.
   */
  public static LocationViewModel_Factory create(
      u5b59<SavedStateHandle> savedStateHandleProvider,
      u5b59<HttpDataSource> userInfoProvider,
      u5b59<ServiceHttpDataSource> repositoryProvider) {
    return new LocationViewModel_Factory(savedStateHandleProvider, userInfoProvider, repositoryProvider);
  }

  /**
   * Arguments follow constructor order: saved state, then user info, then repository. The two data
   * sources are different types and must not be swapped here.
   */
  public static C103LocationViewModel newInstance(SavedStateHandle savedStateHandle,
      HttpDataSource userInfo, ServiceHttpDataSource repository) {
    return new C103LocationViewModel(savedStateHandle, userInfo, repository);
  }
}
