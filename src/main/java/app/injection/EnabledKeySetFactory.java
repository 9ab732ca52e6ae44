/*
 * Exposes, as a factory, the boolean from the feature-flag provider in LocalRecordPlayModule,
 * which returns true. One shared factory instance is handed out through a nested holder, and get()
 * and isEnabled() both delegate to that provider.
 */
package app.injection;

import generated.DaggerGenerated;
import generated.Factory;
import generated.QualifierMetadata;
import generated.ScopeMetadata;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
public final class EnabledKeySetFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return isEnabled();
  }

  public static boolean isEnabled() {
    return LocalRecordPlayModule.FeatureFlags.isFeatureEnabled();
  }

  public static EnabledKeySetFactory create() {
    return InstanceHolder.getInstance();
  }

  /**
   * Holds the single factory. The factory keeps no state, so one instance serves every caller of
   * create().
   */
  public static final class InstanceHolder {
    public static final EnabledKeySetFactory INSTANCE = new EnabledKeySetFactory();

    public static EnabledKeySetFactory getInstance() {
      return INSTANCE;
    }
  }
}
