package com.galvidor.robotmobileapp;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import u90e6.u536b;

public abstract class Hilt_MainActivity extends ComponentActivity implements
    u5bff.u674e {
  public final Object componentLock = new Object();

  public volatile u90e6.u8d75_2 activityComponent;

  public u536b componentManager;

  public boolean injected = false;

  public Hilt_MainActivity(int contentLayoutId) {
    super(contentLayoutId);
    // Both constructors register the listener, so injection happens inside super.onCreate, before
    // subclass onCreate code runs.
    registerContextListener();
  }

  public Hilt_MainActivity() {
    registerContextListener();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @CallSuper
  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // Runs after super.onCreate, by which point the context listener has already injected fields.
    injectIfNeeded();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Null when the application is not a u5bff.u5b59, or when onCreate never reached
    // injectIfNeeded.
    if (componentManager != null) {
      componentManager.赵();
    }
  }

  public final void injectIfNeeded() {
    // Only applications implementing u5bff.u5b59 take this step; otherwise componentManager stays
    // null.
    if (getApplication() instanceof u5bff.u5b59) {
      u536b componentManager = 郑().钱();
      this.componentManager = componentManager;
      if (componentManager.孙()) {
        componentManager.李(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final Object 李() {
    return 郑().李();
  }

  public u90e6.u8d75_2 createComponentManager() {
    return new u90e6.u8d75_2(this);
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
    // The flag makes repeated context callbacks inject only once.
    if (!injected) {
      injected = true;
      ((MainActivityInjector) 李()).inject((MainActivity) u5bff.u51af.赵(this));
    }
  }

  @Override
  public final u90e6.u8d75_2 郑() {
    // Double-checked locking: the volatile field lets the lock-free read see a fully built
    // manager, and the lock ensures only one is created.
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
