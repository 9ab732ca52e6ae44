/*
 * Creates LocalVideoViewModel objects for Dagger from a saved state handle provider and a context
 * provider. The qualifier metadata records that the context carries the ApplicationContext
 * qualifier. get pulls one value from each provider and passes both to newInstance.
 */
package com.galvidor.remotemonitoring.localrecording;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import inject.Provider;

import daggerinternal.DaggerGenerated;
import daggerinternal.QualifierMetadata;
import daggerinternal.ScopeMetadata;
import daggerinternal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
public final class LocalVideoViewModel_Factory implements Factory<LocalVideoViewModel> {
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public final Provider<Context> contextProvider;

  public LocalVideoViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Context> contextProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalVideoViewModel get() {
    // Providers are read on every call, the handle before the context, so each get yields a new
    // view model.
    return newInstance(savedStateHandleProvider.get(), contextProvider.get());
  }

  public static LocalVideoViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Context> contextProvider) {
    return new LocalVideoViewModel_Factory(savedStateHandleProvider, contextProvider);
  }

  /**
   * Builds the view model directly from values the caller already holds; create only stores the
   * providers.
   */
  public static LocalVideoViewModel newInstance(SavedStateHandle savedStateHandle, Context context) {
    return new LocalVideoViewModel(savedStateHandle, context);
  }
}
