/*
 * Builds MyViewModel instances for dependency injection. The factory keeps a Provider of
 * PrefsRepository; on each get it pulls a repository and passes it to the constructor through
 * newInstance.
 */
package com.galvidor.robotmobileapp.ui.main.my;

import com.galvidor.base.data.PrefsRepository;

import javax.inject.Provider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@ScopeMetadata
@DaggerGenerated
public final class MyViewModelFactory implements Factory<MyViewModel> {
  public final Provider<PrefsRepository> repositoryProvider;

  public MyViewModelFactory(Provider<PrefsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MyViewModel get() {
    // Each call creates a new view model. Whether the repository is shared between them depends on
    // the provider's scope.
    return newInstance(repositoryProvider.get());
  }

  public static MyViewModelFactory create(Provider<PrefsRepository> repositoryProvider) {
    return new MyViewModelFactory(repositoryProvider);
  }

  public static MyViewModel newInstance(PrefsRepository repository) {
    return new MyViewModel(repository);
  }
}
