/*
 * Dagger factory for the Boolean key-set entry that marks RecordDetailViewModelQ120New as a Hilt
 * view model. get delegates to the module's provider method, and create hands out the single
 * shared instance kept in the holder class.
 */
package com.galvidor.q120.task.recordNew;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class RecordDetailKeySetFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result, which the module method always returns as true.
    return provideKeySet();
  }

  public static boolean provideKeySet() {
    return RecordDetailViewModelModule.ViewModelKeySetModule.provideKeySetEnabled();
  }

  public static RecordDetailKeySetFactory create() {
    return InstanceHolder.getInstance();
  }

  public static final class InstanceHolder {
    public static final RecordDetailKeySetFactory INSTANCE = new RecordDetailKeySetFactory();

    public static RecordDetailKeySetFactory getInstance() {
      return INSTANCE;
    }
  }
}
