/*
 * Creates MapFixEditViewModel from three injected dependencies: a SavedStateHandle, an ImageDraw
 * typed on Bitmap and MapEditType, and an HttpDataSource. Each dependency sits behind its own
 * provider field. get() resolves all three and passes them to newInstance, which calls the
 * constructor. create is the static way to assemble the factory from the three providers.
 */
package com.galvidor.common.map.edit;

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
public final class MapFixEditViewModelFactory implements Factory<MapFixEditViewModel> {
  public final Provider<SavedStateHandle> handleProvider;

  /**
   * The generic arguments form part of the binding key, so they must match the constructor's
   * parameter exactly for Dagger to resolve this binding.
   */
  public final Provider<ImageDraw<Bitmap, MapEditType>> bitmapEditProvider;

  public final Provider<HttpDataSource> repositoryProvider;

  public MapFixEditViewModelFactory(Provider<SavedStateHandle> handleProvider,
      Provider<ImageDraw<Bitmap, MapEditType>> bitmapEditProvider,
      Provider<HttpDataSource> repositoryProvider) {
    this.handleProvider = handleProvider;
    this.bitmapEditProvider = bitmapEditProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MapFixEditViewModel get() {
    // Arguments resolve left to right: handle, then drawer, then repository. Each call produces a
    // new view model.
    return newInstance(handleProvider.get(), bitmapEditProvider.get(), repositoryProvider.get());
  }

  public static MapFixEditViewModel newInstance(SavedStateHandle handle,
      ImageDraw<Bitmap, MapEditType> bitmapEdit, HttpDataSource repository) {
    return new MapFixEditViewModel(handle, bitmapEdit, repository);
  }

  public static MapFixEditViewModelFactory create(Provider<SavedStateHandle> handleProvider,
      Provider<ImageDraw<Bitmap, MapEditType>> bitmapEditProvider,
      Provider<HttpDataSource> repositoryProvider) {
    return new MapFixEditViewModelFactory(handleProvider, bitmapEditProvider, repositoryProvider);
  }
}
