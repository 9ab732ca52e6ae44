/*
 * Hilt base for MainActivity that builds an activity component lazily and injects the activity
 * once, as soon as a context is available. The constructor registers a listener whose callback
 * calls injectOnContextAvailable. onCreate then links the saved-state holder and onDestroy clears
 * it. The default view-model factory is routed through Hilt.
 */
package com.galvidor.robotmobileapp;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class Hilt_MainActivity extends ComponentActivity implements
    dagger.hilt.internal.GeneratedComponentManagerHolder {
  public final Object componentLock = new Object();

  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager activityComponent;

  public SavedStateHandleHolder componentManager;

  public boolean injected = false;

  public Hilt_MainActivity(int contentLayoutId) {
    super(contentLayoutId);
    // Both constructors register the listener, so injection is triggered by the context-available
    // callback whichever constructor is used.
    registerContextListener();
  }

  public Hilt_MainActivity() {
    registerContextListener();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the platform factory with Hilt's activity factory, so Hilt view models are created
    // from the component and other view models fall back to the wrapped factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @CallSuper
  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    injectIfNeeded();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Null when the application is not a dagger.hilt.internal.GeneratedComponentManager, or when onCreate never reached
    // injectIfNeeded.
    if (componentManager != null) {
      componentManager.clear();
    }
  }

  public final void injectIfNeeded() {
    // Only applications implementing dagger.hilt.internal.GeneratedComponentManager take this step; otherwise componentManager stays
    // null.
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      SavedStateHandleHolder componentManager = componentManager().getSavedStateHandleHolder();
      this.componentManager = componentManager;
      // Extras are supplied only while the holder reports itself invalid, so a valid holder keeps
      // the extras it already has.
      if (componentManager.isInvalid()) {
        componentManager.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  public final void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectOnContextAvailable();
      }
    });
  }

  public void injectOnContextAvailable() {
    // The flag is set before injecting, so injection happens at most once even if the callback
    // fires again.
    if (!injected) {
      injected = true;
      ((MainActivityInjector) generatedComponent()).inject((MainActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    // Double-checked locking: the volatile field lets later calls skip the lock, and the second
    // check under componentLock stops two threads from each creating a manager.
    if (activityComponent == null) {
      synchronized (componentLock) {
        if (activityComponent == null) {
          activityComponent = createComponentManager();
        }
      }
    }
    return activityComponent;
  }
}
