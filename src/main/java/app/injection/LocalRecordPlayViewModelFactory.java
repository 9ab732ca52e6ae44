/*
 * Builds LocalRecordPlayViewModel instances from two providers, one for a saved-state handle and
 * one for a context. get() pulls a value from each provider on every call and passes both to
 * newInstance. create() only wraps the providers. The qualifier metadata names the
 * application-context qualifier.
 */
package app.injection;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.galvidor.s6.remotemonitoring.localrecording.playing.LocalRecordPlayViewModel;

import generated.DaggerGenerated;
import generated.Factory;
import generated.QualifierMetadata;
import generated.ScopeMetadata;
import inject.Provider;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
public final class LocalRecordPlayViewModelFactory implements Factory<LocalRecordPlayViewModel> {
  /**
   * Queried once per get() call, and its result goes straight to the view model constructor.
   */
  public final Provider<SavedStateHandle> savedStateHandleProvider;

  public final Provider<Context> contextProvider;

  public LocalRecordPlayViewModelFactory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Context> contextProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalRecordPlayViewModel get() {
    return newInstance(savedStateHandleProvider.get(), contextProvider.get());
  }

  public static LocalRecordPlayViewModelFactory create(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Context> contextProvider) {
    return new LocalRecordPlayViewModelFactory(savedStateHandleProvider, contextProvider);
  }

  /**
   * Constructs the view model directly, without providers, for callers that already hold both
   * values. The argument order matches the view model constructor.
   */
  public static LocalRecordPlayViewModel newInstance(SavedStateHandle savedStateHandle,
      Context context) {
    return new LocalRecordPlayViewModel(savedStateHandle, context);
  }
}
