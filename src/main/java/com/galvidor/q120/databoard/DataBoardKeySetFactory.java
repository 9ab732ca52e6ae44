/*
 * Supplies the true flag that lists DataBoardViewModel in Hilt's view-model key set. get, create
 * and provideKeySet all lead to DataBoardKeySetModule.isEnabled, and one stateless shared instance
 * serves every caller.
 */
package com.galvidor.q120.databoard;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class DataBoardKeySetFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive from provideKeySet to meet the Factory<Boolean> contract.
    return provideKeySet();
  }

  public static DataBoardKeySetFactory create() {
    return InstanceHolder.getInstance();
  }

  public static boolean provideKeySet() {
    return DataBoardModule.DataBoardKeySetModule.isEnabled();
  }

  public static final class InstanceHolder {
    public static final DataBoardKeySetFactory INSTANCE = new DataBoardKeySetFactory();

    public static DataBoardKeySetFactory getInstance() {
      return INSTANCE;
    }
  }
}
