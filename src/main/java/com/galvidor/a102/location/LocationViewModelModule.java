package com.galvidor.a102.location;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import u52b3.u5468;

import u77bf.u5434;
import u77bf.u674e;

import u8c2d.u51af;
import u8c2d.u738b;

/**
 * Both nested modules carry the A102LocationViewModel class key. The key, the KeySet entry and the
 * bindViewModel parameter type must all name the same class.
 */
@u6fee.u8d75_2(
    topLevelClass = A102LocationViewModel.class
)
public final class LocationViewModelModule {
  @u738b
  @u5468(u59ec.u94b1_2.class)
  public static final class LocationKeyModule {
    @u5434(A102LocationViewModel.class)
    @u674e
    @u51af
    @HiltViewModelMap.KeySet
    public static boolean isEnabled() {
      return true;
    }
  }

  @u738b
  @u5468(u59ec.u5434.class)
  public abstract static class LocationBindsModule {
    @u5434(A102LocationViewModel.class)
    @u674e
    @u8c2d.u8d75_2
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(A102LocationViewModel vm);
  }
}
