/*
 * Builds AboutViewModel instances for dependency injection from a Provider of Context. The
 * qualifier metadata names Hilt's application context, so the view model receives the application
 * context rather than an activity.
 */
package com.galvidor.robotmobileapp.ui.main.my.about;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata
@DaggerGenerated
public final class AboutViewModelFactory implements Factory<AboutViewModel> {
  public final Provider<Context> contextProvider;

  public AboutViewModelFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AboutViewModel get() {
    // Fetches the context from the provider on each call and returns a fresh view model built with
    // it.
    return newInstance(contextProvider.get());
  }

  public static AboutViewModelFactory create(Provider<Context> contextProvider) {
    return new AboutViewModelFactory(contextProvider);
  }

  public static AboutViewModel newInstance(Context context) {
    return new AboutViewModel(context);
  }
}
