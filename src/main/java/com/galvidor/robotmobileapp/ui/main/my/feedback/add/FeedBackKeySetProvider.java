/*
 * Supplies FeedBackViewModel's entry in Hilt's view-model key set. get and provideKeySet forward
 * to FeedBackViewModelModule.KeySetModule, which returns true, and create always hands back the
 * holder's single instance.
 */
package com.galvidor.robotmobileapp.ui.main.my.feedback.add;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
@DaggerGenerated
public final class FeedBackKeySetProvider implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideKeySet();
  }

  public static boolean provideKeySet() {
    return FeedBackViewModelModule.KeySetModule.provideKeySet();
  }

  public static FeedBackKeySetProvider create() {
    return InstanceHolder.getInstance();
  }

  /**
   * This holder defers creating the factory until InstanceHolder is first touched, usually through
   * create.
   */
  public static final class InstanceHolder {
    public static final FeedBackKeySetProvider INSTANCE = new FeedBackKeySetProvider();

    public static FeedBackKeySetProvider getInstance() {
      return INSTANCE;
    }
  }
}
