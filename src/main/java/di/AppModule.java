package di;

import dagger.Module;
import dagger.hilt.migration.DisableInstallInCheck;

/**
 * Application-wide module of the singleton component (HiltComponents.AppComponent). The app's
 * singletons (HttpDataSource and the other data sources) are built through their @Inject
 * constructors, so it binds nothing of its own.
 */
@Module
@DisableInstallInCheck
public interface AppModule {}
