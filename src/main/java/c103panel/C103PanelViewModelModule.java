package c103panel;

import dagger.Module;
import dagger.hilt.migration.DisableInstallInCheck;

/**
 * ViewModel modules that HiltComponents installs for this package. The tree holds no ViewModel of
 * this package, so they bind nothing.
 */
public final class C103PanelViewModelModule {
  @Module
  @DisableInstallInCheck
  public interface BindsModule {}

  @Module
  @DisableInstallInCheck
  public interface KeyModule {}
}
