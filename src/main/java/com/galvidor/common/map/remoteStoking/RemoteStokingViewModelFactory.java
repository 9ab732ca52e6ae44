/*
 * Creates RemoteStokingViewModel from a SavedStateHandle, an ImageDraw typed on Bitmap and
 * MapEditType, and an HttpDataSource, each kept behind its own provider. get() resolves the three
 * providers and passes the results to newInstance, which calls the constructor. create assembles
 * the factory from the providers. The dependency list matches MapFixEditViewModelFactory's.
 */
package com.galvidor.common.map.remoteStoking;

import android.graphics.Bitmap;

import androidx.lifecycle.SavedStateHandle;

import com.galvidor.base.data.HttpDataSource;
import com.galvidor.bean.MapEditType;

import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import app.utils.image.ImageDraw;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class RemoteStokingViewModelFactory implements Factory<RemoteStokingViewModel> {
  public final Provider<SavedStateHandle> handleProvider;

  /**
   * The full generic type is part of the binding key, so Bitmap and MapEditType must match what
   * the constructor declares.
   */
  public final Provider<ImageDraw<Bitmap, MapEditType>> bitmapEditProvider;

  public final Provider<HttpDataSource> repositoryProvider;

  public RemoteStokingViewModelFactory(Provider<SavedStateHandle> handleProvider,
      Provider<ImageDraw<Bitmap, MapEditType>> bitmapEditProvider,
      Provider<HttpDataSource> repositoryProvider) {
    this.handleProvider = handleProvider;
    this.bitmapEditProvider = bitmapEditProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RemoteStokingViewModel get() {
    // Arguments resolve left to right: handle, drawer, then repository. Each call yields a new
    // view model.
    return newInstance(handleProvider.get(), bitmapEditProvider.get(), repositoryProvider.get());
  }

  public static RemoteStokingViewModel newInstance(SavedStateHandle handle,
      ImageDraw<Bitmap, MapEditType> bitmapEdit, HttpDataSource repository) {
    return new RemoteStokingViewModel(handle, bitmapEdit, repository);
  }

  public static RemoteStokingViewModelFactory create(Provider<SavedStateHandle> handleProvider,
      Provider<ImageDraw<Bitmap, MapEditType>> bitmapEditProvider,
      Provider<HttpDataSource> repositoryProvider) {
    return new RemoteStokingViewModelFactory(handleProvider, bitmapEditProvider, repositoryProvider);
  }
}
