package com.galvidor.a102.machinestatus;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import u52b3.u5468;

import u77bf.u5434;
import u77bf.u674e;

import u8c2d.u51af;
import u8c2d.u738b;

/**
 * Both nested modules carry the MachineStatusViewModel class key. The key, the KeySet entry and
 * the bindViewModel parameter type must all name the same class.
 */
@u6fee.u8d75_2(
    topLevelClass = MachineStatusViewModel.class
)
public final class MachineStatusViewModelModule {
  @u738b
  @u5468(u59ec.u94b1_2.class)
  public static final class MachineStatusKeyModule {
    @u5434(MachineStatusViewModel.class)
    @u674e
    @u51af
    @HiltViewModelMap.KeySet
    public static boolean isEnabled() {
      return true;
    }
  }

  @u738b
  @u5468(u59ec.u5434.class)
  public abstract static class MachineStatusBindsModule {
    @u5434(MachineStatusViewModel.class)
    @u674e
    @u8c2d.u8d75_2
    @HiltViewModelMap
    public abstract ViewModel bindViewModel(MachineStatusViewModel vm);
  }
}
