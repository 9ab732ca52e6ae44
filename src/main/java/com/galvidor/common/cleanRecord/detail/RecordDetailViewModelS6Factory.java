/*
 * Dagger factory that builds RecordDetailViewModelS6 from a SavedStateHandle and an
 * HttpDataSource. get pulls one value from each provider and passes both to newInstance, which
 * calls the constructor. create only wraps the factory constructor, and the static newInstance
 * lets a caller that already holds the two values skip the providers.
 */
package com.galvidor.common.cleanRecord.detail;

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
public final class RecordDetailViewModelS6Factory implements Factory<RecordDetailViewModelS6> {
  public final Provider<SavedStateHandle> handleProvider;

  public final Provider<HttpDataSource> repositoryProvider;

  public RecordDetailViewModelS6Factory(Provider<SavedStateHandle> handleProvider,
      Provider<HttpDataSource> repositoryProvider) {
    this.handleProvider = handleProvider;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Queries both providers on every call, so each call yields a new ViewModel; nothing is cached
   * here.
   */
  @Override
  public RecordDetailViewModelS6 get() {
    return newInstance(handleProvider.get(), repositoryProvider.get());
  }

  public static RecordDetailViewModelS6Factory create(Provider<SavedStateHandle> handleProvider,
      Provider<HttpDataSource> repositoryProvider) {
    return new RecordDetailViewModelS6Factory(handleProvider, repositoryProvider);
  }

  public static RecordDetailViewModelS6 newInstance(SavedStateHandle handle,
      HttpDataSource repository) {
    return new RecordDetailViewModelS6(handle, repository);
  }
}
