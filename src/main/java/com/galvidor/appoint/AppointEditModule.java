package com.galvidor.appoint;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import u52b3.u5468;

import u77bf.u5434;
import u77bf.u674e;

import u8c2d.u51af;
import u8c2d.u738b;

@u6fee.u8d75_2(
    topLevelClass = X221AppointEditViewModel.class
)
public final class AppointEditModule {
  @u738b
  @u5468(u59ec.u5434.class)
  public abstract static class EditViewModelBinds {
    /**
     * This is abstract and never given a body; the signature alone ties X221AppointEditViewModel
     * to the ViewModel type.
     */
    @u8c2d.u8d75_2
    @u674e
    @u5434(X221AppointEditViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(X221AppointEditViewModel viewModel);
  }

  @u738b
  @u5468(u59ec.u94b1_2.class)
  public static final class EditKeyModule {
    /**
     * Fixed true; the HiltViewModelMap.KeySet entry itself is what records the view model.
     */
    @u51af
    @u674e
    @u5434(X221AppointEditViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provideEditKeyEnabled() {
      return true;
    }
  }
}
