/*
 * Supplies the Boolean key-set entry for QuestionDetailViewModel by calling the module's
 * provideKey, which returns true. create always returns the single instance held in
 * InstanceHolder, and the provider keeps no state between calls.
 */
package com.galvidor.common.help.detail;

import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;

/**
 * Provides the map key entry that marks {@link QuestionDetailViewModel} as an injectable view
 * model.
 */
@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class QuestionDetailKeySetProvider implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result into a Boolean to satisfy the Factory interface.
    return provideKeyEnabled();
  }

  public static boolean provideKeyEnabled() {
    return QuestionDetailViewModelModule.KeySetModule.provideKey();
  }

  public static QuestionDetailKeySetProvider create() {
    return InstanceHolder.instance();
  }

  public static final class InstanceHolder {
    public static final QuestionDetailKeySetProvider INSTANCE = new QuestionDetailKeySetProvider();

    public static QuestionDetailKeySetProvider instance() {
      return INSTANCE;
    }
  }
}
